/*
 * Mutable event holding one state string, with a getter and setter.
 */
package com.zenmerix.dongjianpu.bean;

public class PayMessageEvent {
    public String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
