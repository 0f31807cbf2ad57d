/*
 * WebView chrome client that passes page load progress to an optional listener after the base
 * handling runs; with no listener set through setLisenter, progress updates go only to the base
 * class.
 */
package app.web.client;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.interfaces.WebPageChangedLisenter;

public class ProgressChromeClient extends WebChromeClient {

    public WebPageChangedLisenter webPageChangedLisenter;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (null != webPageChangedLisenter)
            webPageChangedLisenter.onProgressChanged(newProgress);
    }

    public void setLisenter(WebPageChangedLisenter lisenter) {
        this.webPageChangedLisenter = lisenter;
    }

}
