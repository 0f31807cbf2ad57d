/*
 * Holds one score header as plain strings: a title, a singer, a speed and the fields zq, zc, jz1,
 * jz2, xd and yd. Callers fill it through the nine-argument constructor or the setters and read it
 * back through the getters, and getSpeed is the only getter that changes state.
 */
package com.zenmerix.dongjianpu.bean;

import android.text.TextUtils;

public class HeaderBean {

    /**
     * The no-argument constructor keeps these starting values: jz1 and jz2 are "4" and speed is
     * "72". The full constructor overwrites them, even with null.
     */
    public String title, zq, zc, jz1 = "4", jz2 = "4", xd, yd, speed = "72" , singer;


    public String getJz1() {
        return jz1;
    }

    public String getJz2() {
        return jz2;
    }

    public String getSinger() {
        return singer;
    }

    /**
     * Replaces a null, empty or "0" speed with "72" and writes that back to the field, so later
     * direct reads also see "72". For example, "0" becomes "72", while "120" is returned
     * unchanged.
     */
    public String getSpeed() {
        if (TextUtils.isEmpty(speed) || speed.equals("0")) {
            speed = "72";
        }
        return speed;
    }

    public String getTitle() {
        return title;
    }

    public String getXd() {
        return xd;
    }

    public String getYd() {
        return yd;
    }

    public String getZc() {
        return zc;
    }

    public String getZq() {
        return zq;
    }

    public void setJz1(String jz1) {
        this.jz1 = jz1;
    }

    public void setJz2(String jz2) {
        this.jz2 = jz2;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public void setYd(String yd) {
        this.yd = yd;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public void setZq(String zq) {
        this.zq = zq;
    }

    public HeaderBean(String title, String zq, String zc, String jz1, String jz2, String xd, String yd, String speed, String singer) {
        this.title = title;
        this.zq = zq;
        this.zc = zc;
        this.jz1 = jz1;
        this.jz2 = jz2;
        this.xd = xd;
        this.yd = yd;
        this.speed = speed;
        this.singer = singer;
    }

    public HeaderBean() {

    }
}
