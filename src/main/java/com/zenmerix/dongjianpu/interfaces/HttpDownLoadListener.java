package com.zenmerix.dongjianpu.interfaces;

/**
 * Reports a failed connection or how a download ended; only onSuccess carries the result text.
 */
public interface HttpDownLoadListener {
    void onConnectError();
    void onSuccess(String result);
    void onFailure();
}
