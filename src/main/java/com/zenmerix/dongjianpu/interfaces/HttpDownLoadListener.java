package com.zenmerix.dongjianpu.interfaces;

/**
 * Reports when a download starts and how it ended; only onSuccess carries the result text.
 */
public interface HttpDownLoadListener {
    void onStart();
    void onSuccess(String result);
    void onFailure();
}
