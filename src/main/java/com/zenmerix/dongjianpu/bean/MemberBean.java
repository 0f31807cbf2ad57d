/*
 * Holds a member reply with a string code and data giving the group id, the group expiry and a
 * nested credit object.
 */
package com.zenmerix.dongjianpu.bean;

public class MemberBean {
    public String code;
    public Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String groupid;
        public String groupexpiry;
        public Extcredit extcredit;

        public String getGroupid() {
            return groupid;
        }

        public String getGroupexpiry() {
            return groupexpiry;
        }

        public Extcredit getExtcredit() {
            return extcredit;
        }

        public static class Extcredit {
            /**
             * The only field of the nested credit object; like the other values here it is kept as
             * a string.
             */
            public String extcredits3;

            public String getExtcredits3() {
                return extcredits3;
            }
        }
    }
}
