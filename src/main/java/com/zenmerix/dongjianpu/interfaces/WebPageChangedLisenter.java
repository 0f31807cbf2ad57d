/*
 * Same page callbacks as the splash listener, but typed for the Tencent X5 WebView from
 * com.tencent.smtt.sdk.
 */
package com.zenmerix.dongjianpu.interfaces;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

public interface WebPageChangedLisenter {

    public void webPaeChage(String url);

    public void onProgressChanged(int newProgress);

    public void onPageFinished(WebView webView, String url);

    public void onPageStarted(WebView webView, String url, Bitmap bitmap);
}
