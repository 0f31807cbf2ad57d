/*
 * Callbacks for page events of a platform android.webkit.WebView: URL changes, load progress, and
 * page start and finish.
 */
package com.zenmerix.dongjianpu.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface SplashWebPageChangedLisenter {

    public void webPaeChage(String url);

    public void onProgressChanged(int newProgress);

    public void onPageFinished(WebView webView, String url);

    public void onPageStarted(WebView webView, String url, Bitmap bitmap);
}
