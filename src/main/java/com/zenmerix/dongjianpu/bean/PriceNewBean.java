/*
 * Holds an integer reply code and a price entry whose amount and title are both strings.
 */
package com.zenmerix.dongjianpu.bean;

public class PriceNewBean {
    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * money is text; parse it before any arithmetic.
         */
        public String money;
        public String title;

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }
    }
}
