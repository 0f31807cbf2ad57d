/*
 * Holds a reply's numeric code and a list of entries whose music id is kept as a string, unlike
 * the integer id of CollectListBean, beside a title.
 */
package com.zenmerix.dongjianpu.bean;

import java.util.ArrayList;

public class CollectOtListBean {
    public int code;
    public ArrayList<Data> data;

    public int getCode() {
        return code;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        public String music_id;
        public String title;

        public String getMusic_id() {
            return music_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
