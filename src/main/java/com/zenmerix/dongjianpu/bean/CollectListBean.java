/*
 * Holds a reply's numeric code and a list of entries, each with an integer id and a song name.
 */
package com.zenmerix.dongjianpu.bean;

import java.util.ArrayList;

public class CollectListBean {
    public int code;
    public ArrayList<Data> data;

    public int getCode() {
        return code;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        public int id;
        public String song_name;

        public int getId() {
            return id;
        }

        public String getSong_name() {
            return song_name;
        }
    }
}
