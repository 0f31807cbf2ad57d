/*
 * Holds a response code kept as a string and a nested Data object, which declares no fields.
 */
package com.zenmerix.dongjianpu.bean;

public class VideoDetailBean {
    public String code;
    public Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
