/*
 * Holds a content string with two int counts, underCount and rightCount. All three are set
 * together by the constructor and can be changed through setters.
 */
package com.zenmerix.dongjianpu.bean;

public class KeyBordBean {
    public String content;
    public int underCount,rightCount;

    /**
     * This is the only constructor, so every instance needs all three values up front.
     */
    public KeyBordBean(String content, int underCount, int rightCount) {
        this.content = content;
        this.underCount = underCount;
        this.rightCount = rightCount;
    }

    public String getContent() {
        return content;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getUnderCount() {
        return underCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setUnderCount(int underCount) {
        this.underCount = underCount;
    }
}
