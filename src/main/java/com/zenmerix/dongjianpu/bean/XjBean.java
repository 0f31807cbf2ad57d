/*
 * Pairs a content string with a selected flag, both set by the constructor; only the flag has a
 * setter, for toggling it after creation.
 */
package com.zenmerix.dongjianpu.bean;

public class XjBean {
    public String content;
    public boolean selected;

    public XjBean(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
