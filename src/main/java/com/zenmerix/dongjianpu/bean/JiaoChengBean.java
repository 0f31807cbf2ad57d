/*
 * Holds a string code and a list of categories, each with an id (fid), a name, thread and view
 * counts as text, an icon and a description.
 */
package com.zenmerix.dongjianpu.bean;

import java.util.List;

public class JiaoChengBean {
    public String code;
    public List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        public String fid;
        public String name;
        /**
         * threads and views are strings, so callers must parse them before any numeric use.
         */
        public String threads;
        public String views;
        public String icon;
        public String description;

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getThreads() {
            return threads;
        }

        public String getViews() {
            return views;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }
    }
}
