/*
 * Holds two URL strings, yszcUrl and yhxyUrl, both null until set and returned unchanged.
 */
package com.zenmerix.dongjianpu.bean;

public class SettingBean {
    public String yszcUrl;
    public String yhxyUrl;

    public String getYhxyUrl() {
        return yhxyUrl;
    }

    public String getYszcUrl() {
        return yszcUrl;
    }

    public void setYhxyUrl(String yhxyUrl) {
        this.yhxyUrl = yhxyUrl;
    }

    public void setYszcUrl(String yszcUrl) {
        this.yszcUrl = yszcUrl;
    }
}
