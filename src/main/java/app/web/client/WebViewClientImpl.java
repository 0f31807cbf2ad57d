/*
 * Relays page starts, page finishes and navigation URLs of an X5 WebView to one optional listener,
 * and never takes over a URL load.
 */
package app.web.client;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenmerix.dongjianpu.interfaces.WebPageChangedLisenter;

/**
 * X5 client that keeps navigation inside the WebView and reports page changes to the listener;
 * progress comes from ProgressChromeClient.
 */
public class WebViewClientImpl extends WebViewClient {

    private WebPageChangedLisenter lisenter;

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Returning false leaves the load to the WebView; the listener only hears of the URL and has
     * no way to stop it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (lisenter != null) {
            lisenter.webPaeChage(url);
        }
        return false;
    }

    /**
     * The request-based callback funnels into the string overload, so both routes notify the
     * listener in the same way.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Default handling runs before the listener is told.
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
