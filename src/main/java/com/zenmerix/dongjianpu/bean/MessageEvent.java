/*
 * Mutable event carrying a state string, a login type and a code string; every field is public and
 * also has a getter and setter.
 */
package com.zenmerix.dongjianpu.bean;

public class MessageEvent {
    public String state;
    public int loginType;
    public String code;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
