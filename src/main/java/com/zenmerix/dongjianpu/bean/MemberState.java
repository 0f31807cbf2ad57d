/*
 * Holds an integer reply code and a data object with one integer level.
 */
package com.zenmerix.dongjianpu.bean;

public class MemberState {
    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public int level;

        public int getLevel() {
            return level;
        }
    }
}
