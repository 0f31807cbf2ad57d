/*
 * Mutable holder for a single integer state value.
 */
package com.zenmerix.dongjianpu.bean;

public class JumpBean {
    public int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
