/*
 * Carries a list response: a code string, a pagenav string and a list of Content rows, each made
 * of four strings. Gson fills contents from the JSON key "lists" because of the annotation; the
 * other fields map by their own names.
 */
package com.zenmerix.dongjianpu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaiHangBean {


    public String code;
    public String pagenav;
    /**
     * Without this annotation, Gson would look for a key named contents. If "lists" is absent, the
     * field stays null.
     */
    @SerializedName("lists")
    public ArrayList<Content> contents;

    public String getCode() {
        return code;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }

    public String getPagenav() {
        return pagenav;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContents(ArrayList<Content> contents) {
        this.contents = contents;
    }

    public void setPagenav(String pagenav) {
        this.pagenav = pagenav;
    }

    public static class Content {

        /**
         * All four values are strings, including num and maxc, so any numeric use needs parsing by
         * callers.
         */
        public String logtime;
        public String keywd;
        public String num;
        public String maxc;

        public String getKeywd() {
            return keywd;
        }

        public String getLogtime() {
            return logtime;
        }

        public String getMaxc() {
            return maxc;
        }

        public String getNum() {
            return num;
        }

        public void setKeywd(String keywd) {
            this.keywd = keywd;
        }

        public void setLogtime(String logtime) {
            this.logtime = logtime;
        }

        public void setMaxc(String maxc) {
            this.maxc = maxc;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
