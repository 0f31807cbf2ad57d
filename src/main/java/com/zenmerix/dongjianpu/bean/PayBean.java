/*
 * Holds an order reply: an integer code and the payment request data, whose fields are all
 * strings.
 */
package com.zenmerix.dongjianpu.bean;

public class PayBean {
    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * sign arrives with the other fields in the reply; it is not computed in this class.
         */
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            // timestamp is held as a string, not a number.
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
