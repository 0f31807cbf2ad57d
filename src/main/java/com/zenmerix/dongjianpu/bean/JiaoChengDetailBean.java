/*
 * Holds a string code, the total count allnum as text and a list of items with a cover path,
 * subject, price and views.
 */
package com.zenmerix.dongjianpu.bean;

import java.util.List;

public class JiaoChengDetailBean {
    public String code;
    public String allnum;
    public List<Data> data;

    public String getCode() {
        return code;
    }

    public String getAllnum() {
        return allnum;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * A path rather than a full address; AppConfig.siteUrl is the prefix it gets appended to.
         */
        public String coverpath;
        public String subject;
        public String price;
        public String views;

        public String getCoverpath() {
            return coverpath;
        }

        public String getSubject() {
            return subject;
        }

        public String getPrice() {
            return price;
        }

        public String getViews() {
            return views;
        }
    }
}
