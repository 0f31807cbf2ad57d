/*
 * Holds a reply's code and message, both kept as strings.
 */
package com.zenmerix.dongjianpu.bean;

public class PayStateBean {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
