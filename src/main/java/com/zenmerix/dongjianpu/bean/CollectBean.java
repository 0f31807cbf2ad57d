/*
 * Plain holder for a reply's numeric code and its message text.
 */
package com.zenmerix.dongjianpu.bean;

public class CollectBean {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
