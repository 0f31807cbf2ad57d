package com.zenmerix.dongjianpu.interfaces;

/**
 * Clicks on the two linked titles: the first (privacy policy) and the last (user agreement).
 */
public interface SpannerListener {
    void onYinSiClick();
    void onServiceClick();
}
