/*
 * Holds one parsed response field, openid, with a getter.
 */
package com.zenmerix.dongjianpu.bean;

public class UnionBean {
    public String openid;

    public String getOpenid() {
        return openid;
    }
}
