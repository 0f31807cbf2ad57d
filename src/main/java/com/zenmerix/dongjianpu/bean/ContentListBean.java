/*
 * Holds one page of list results: a string code, the page navigation text and the content entries,
 * each either an article with its text fields or a wrapped score entry.
 */
package com.zenmerix.dongjianpu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The entries travel under the key "lists", as in PaiHangBean.
 */
public class ContentListBean {
    /**
     * code is a string here, while sibling beans such as CollectBean use an int.
     */
    public String code;
    public String pagenav;
    @SerializedName("lists")
    public List<Content> contents;

    public String getCode() {
        return code;
    }

    public String getPagenav() {
        return pagenav;
    }

    public List<Content> getContents() {
        return contents;
    }

    /**
     * type 1 is an article (the default, as the server does not send it); other types show
     * secondData, a score entry wrapped by the search.
     */
    public static class Content {
        /**
         * Only type and secondData have setters, which lets code turn an entry into a score entry
         * after it is built.
         */
        public int type = 1;
        public String title;
        public String summary;
        /**
         * Ids and counts such as catid, viewnum and aid are held as text, so any arithmetic on
         * them needs parsing first.
         */
        public String catid;
        public String tag;
        public String username;
        public String viewnum;
        public String aid;
        /**
         * Stays null for article entries unless setSecondData fills it.
         */
        public DynamicGraphBean.Data.SecondData secondData;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getCatid() {
            return catid;
        }

        public String getTag() {
            return tag;
        }

        public String getUsername() {
            return username;
        }

        public String getViewnum() {
            return viewnum;
        }

        public String getAid() {
            return aid;
        }

        public DynamicGraphBean.Data.SecondData getSecondData() {
            return secondData;
        }

        public void setSecondData(DynamicGraphBean.Data.SecondData secondData) {
            this.secondData = secondData;
        }
    }
}
