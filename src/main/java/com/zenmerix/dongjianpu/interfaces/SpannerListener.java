package com.zenmerix.dongjianpu.interfaces;

/**
 * Paired callbacks: onStart before the work, onFinish after it.
 */
public interface SpannerListener {
    void onStart();
    void onFinish();
}
