/*
 * Holds the detail reply for one score: an integer code, a message and data with its names,
 * credits, signatures, tempo and display mode.
 */
package com.zenmerix.dongjianpu.bean;

public class SelfDetailBean {
    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public int id;
        public String song_name;
        /**
         * json_filename names the score file as text; this class does not load it.
         */
        public String json_filename;
        /**
         * time_signature is text here; AppConfig.beatsPerBar is described as taken from its upper
         * number.
         */
        public String time_signature;
        public String o_signature;
        public String key_signature;
        public String singer;
        public String composer;
        public String lyricist;
        /**
         * beats_per_minute is a primitive int, so a missing value reads as 0 rather than null.
         */
        public int beats_per_minute;
        /**
         * Boxed, so an absent value stays null, as with SecondData.deerjs.
         */
        public Double deerjs;

        public int getId() {
            return id;
        }

        public String getSong_name() {
            return song_name;
        }

        public String getJson_filename() {
            return json_filename;
        }

        public String getTime_signature() {
            return time_signature;
        }

        public String getO_signature() {
            return o_signature;
        }

        public String getKey_signature() {
            return key_signature;
        }

        public String getSinger() {
            return singer;
        }

        public String getComposer() {
            return composer;
        }

        public String getLyricist() {
            return lyricist;
        }

        public int getBeats_per_minute() {
            return beats_per_minute;
        }

        public Double getDeerjs() {
            return deerjs;
        }
    }
}
