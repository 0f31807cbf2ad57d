/*
 * Holds a login reply: an integer code, the token string and user data with id, level and
 * membership end time.
 */
package com.zenmerix.dongjianpu.bean;

public class LoginNewBean {
    public int code;
    public String token;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public int id;
        public int level;
        /**
         * end_time is kept as text and never parsed here.
         */
        public String end_time;

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
