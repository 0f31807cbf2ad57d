/*
 * Forwards WebView navigation events to one optional listener while leaving every URL to load in
 * the same WebView.
 */
package app.prirarix.core.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmerix.dongjianpu.interfaces.SplashWebPageChangedLisenter;

/**
 * Keeps navigation inside the WebView and reports page changes to the listener.
 */
public class WebPageClient extends WebViewClient {

    private SplashWebPageChangedLisenter lisenter;

    public void setOnWebPageChangedLisenter(SplashWebPageChangedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Returning false lets the WebView load the URL itself; the listener is only told of it and
     * cannot cancel the navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (lisenter != null) {
            lisenter.webPaeChage(url);
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The superclass runs first, so the listener sees each event after the default handling.
        super.onPageStarted(view, url, favicon);
        if (lisenter != null) {
            lisenter.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (lisenter != null) {
            lisenter.onPageFinished(view, url);
        }
    }
}
