/*
 * Holds four string fields of a token response, each with a getter: access_token, expires_in (a
 * string, not a number), openid and unionid.
 */
package com.zenmerix.dongjianpu.bean;

public class WXBean {
    public String access_token;
    public String expires_in;
    public String openid;
    public String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
