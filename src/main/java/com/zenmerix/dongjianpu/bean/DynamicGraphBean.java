/*
 * Wraps a score list reply: a data object holding a total count and the score entries, each with
 * its names and display mode.
 */
package com.zenmerix.dongjianpu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicGraphBean {
    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * The entries travel under the key "list".
     */
    public static class Data {
        /**
         * total arrives separately from the list and is not derived from the list's size.
         */
        public int total;
        @SerializedName("list")
        public List<SecondData> secondData;

        public int getTotal() {
            return total;
        }

        public List<SecondData> getSecondData() {
            return secondData;
        }

        /**
         * One score entry. deerjs is the display mode; null opens the web score.
         */
        public static class SecondData {
            public int id;
            public String song_name;
            public String singer;
            public String arranger;
            /**
             * Double rather than double, so a missing value stays null, which the class comment
             * ties to opening the web score.
             */
            public Double deerjs;

            public int getId() {
                return id;
            }

            public String getSong_name() {
                return song_name;
            }

            public String getSinger() {
                return singer;
            }

            public String getArranger() {
                return arranger;
            }

            public Double getDeerjs() {
                return deerjs;
            }
        }
    }
}
