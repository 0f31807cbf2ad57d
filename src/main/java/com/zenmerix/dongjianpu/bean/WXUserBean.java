/*
 * Holds a user's openid, nickname and headimgurl as strings, each exposed through a getter.
 */
package com.zenmerix.dongjianpu.bean;

public class WXUserBean {
    public String openid;
    public String nickname;
    public String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
