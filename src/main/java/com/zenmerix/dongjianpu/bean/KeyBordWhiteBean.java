/*
 * Carries content text, an underCount and a show flag, set together by the constructor; there are
 * no setters, but the fields stay public.
 */
package com.zenmerix.dongjianpu.bean;

public class KeyBordWhiteBean {
    public String content;
    public int underCount;
    public boolean show;

    public KeyBordWhiteBean(String content, int underCount, boolean show) {
        this.content = content;
        this.underCount = underCount;
        this.show = show;
    }

    public String getContent() {
        return content;
    }

    public int getUnderCount() {
        return underCount;
    }

    public boolean isShow() {
        return show;
    }
}
