/*
 * Configures a Tencent X5 WebView for displaying pages and turns the page's collect and uncollect
 * requests into API calls. configWebView changes the view's settings object in place and attaches
 * a page client and a Chrome client that both report to one listener, while loadWebUrl only
 * forwards the URL to that view. dispatchCollect chooses one of four requests from the liked flag
 * and the score type. Each request builds a Gson JSON body, hands its subscription to addSubscribe
 * from BasePresenter, and reports the result to the shared view field, with a response code of 0
 * treated as success.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;

import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.bean.CollectBean;
import com.zenmerix.dongjianpu.interfaces.HttpDownLoadListener;
import com.zenmerix.dongjianpu.interfaces.WebPageChangedLisenter;
import com.zenmerix.dongjianpu.mvp.views.activity.MineWebViewActvivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.params.ActionParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.web.client.ProgressChromeClient;
import app.web.client.WebViewClientImpl;
import app.prirarix.util.DebugPrinter;

public class MineWebViewActvivityPersenter extends BasePresenter<MineWebViewActvivityViews> {

    /**
     * Set once by the constructor; every callback in the request methods reports to this view.
     */
    public MineWebViewActvivityViews view;
    public ActionParams model;

    public MineWebViewActvivityPersenter(MineWebViewActvivityViews view) {
        this.view = view;
        model = new ActionParams();
    }


    /**是有WebView的配置信息*/
    public void configWebView(WebView webView, Context context, HttpDownLoadListener downLoadListener,
                              WebPageChangedLisenter pageChangedLisenter) {
        // The settings object belongs to the WebView, so each setter below applies directly to
        // this view and nothing has to be stored back.
        WebSettings mWebSettings = webView.getSettings();
        // 网页内容的宽度是否进行缩放
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 允许加载网络图片
        mWebSettings.setBlockNetworkImage(false);
        // 支持插件
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // 使用宽视口
        mWebSettings.setUseWideViewPort(true);
        // 设置默认加载的可视范围是大视野范围
        mWebSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // 支持保存数据
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        // 设置焦点
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.supportMultipleWindows();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        // 不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 加载的dom优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 使用应用缓存
        mWebSettings.setAppCacheEnabled(true);
        // 开启本地DOM存储
        mWebSettings.setDomStorageEnabled(true);
        // 开启数据库存储
        mWebSettings.setDatabaseEnabled(true);
        // 开启JavaScript脚本
        mWebSettings.setJavaScriptEnabled(true);
        // 允许访问文件数据
        mWebSettings.setAllowFileAccess(true);
        // 不允许file URL跨域访问
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        // 开启定位
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setGeolocationDatabasePath("/data/data/com.example.app/databases/");
        mWebSettings.setDomStorageEnabled(true);
        // 自定义的WebViewClient，回调页面变化
        WebViewClientImpl webViewClient = new WebViewClientImpl();
        // The same listener goes to both clients, so page-change events from the page client and
        // progress events from the Chrome client reach a single receiver.
        webViewClient.setOnWebPageChangedLisenter(pageChangedLisenter);
        webView.setWebViewClient(webViewClient);

        // 设置Chrome客户端
        ProgressChromeClient chromeClient = new ProgressChromeClient();
        chromeClient.setLisenter(pageChangedLisenter);
        webView.setWebChromeClient(chromeClient);
        // The argument is a percentage, so the first page is drawn at 200 percent before the user
        // zooms.
        webView.setInitialScale(200);

    }


    /**加载Url*/
    public void loadWebUrl(WebView webView, String url) {
        // No settings are applied here; everything the page runs with comes from an earlier
        // configWebView call on the same WebView.
        webView.loadUrl(url);
    }

    /**
     * 收藏动谱
     * */
    public void collectDynamic(String musicId, String title) {
        // The body carries music_id and title, and collectOther builds the same body for a
        // different endpoint.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("music_id", musicId);
        jsonObject.addProperty("title", title);

        DebugPrinter.print("###############jsonObject:" + jsonObject.toString());

        // saveCollection is the endpoint for dynamic scores; collectOther sends the identical body
        // to saveOtCollection instead.
        addSubscribe(ApiCalls.saveCollection(new CommonSubscriber<CollectBean>() {

            // On a failed request no collect callback fires; only the loading indicator changes.
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(CollectBean collectBean) {
                // Only code 0 counts as success; any other code passes the server's message to
                // onCollectFailed.
                if (collectBean.getCode() == 0) {
                    view.onCollectAdded();
                } else {
                    view.onCollectFailed(collectBean.getMsg());
                }
            }
        }, jsonObject));
    }

    /**
     * 收藏其他乐谱
     * */
    public void collectOther(String musicId, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("music_id", musicId);
        jsonObject.addProperty("title", title);

        DebugPrinter.print("###############jsonObject:" + jsonObject.toString());

        // Targets saveOtCollection, which is used for every type other than "dynamic".
        addSubscribe(ApiCalls.saveOtCollection(new CommonSubscriber<CollectBean>() {

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(CollectBean collectBean) {
                // Only code 0 counts as success. Any other code passes the server's message to
                // onCollectFailed.
                if (collectBean != null && collectBean.getCode() == 0) {
                    view.onCollectAdded();
                } else {
                    view.onCollectFailed(collectBean.getMsg());
                }
            }
        }, jsonObject));
    }

    /**
     * An isLiked value of "1", in any case, adds a collection and any other value removes one; an
     * exact type of "dynamic" picks the dynamic endpoints and any other type picks the Ot
     * endpoints. For example, ("42", "sheet", "0", "t") calls cancleOtCollect("42") and ignores
     * the title. A null isLiked or type throws NullPointerException before any request is sent.
     */
    public void dispatchCollect(String musicId, String type, String isLiked, String title) {
        if (isLiked.equalsIgnoreCase("1")) {
            if (type.equals("dynamic")) {
                collectDynamic(musicId, title);
            } else {
                collectOther(musicId, title);
            }
        } else {
            if (type.equals("dynamic")) {
                cancleCollect(musicId);
            } else {
                cancleOtCollect(musicId);
            }
        }
    }

    /**
     * Only music_id is sent for a cancel. Code 0 reports onCollectRemoved, and any other code
     * passes the server's message to collectCancleFailed.
     */
    public void cancleCollect(String musicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("music_id", musicId);

        addSubscribe(ApiCalls.cancelCollection(new CommonSubscriber<CollectBean>() {

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(CollectBean collectBean) {
                if (collectBean.getCode() == 0) {
                    view.onCollectRemoved();
                } else {
                    view.collectCancleFailed(collectBean.getMsg());
                }
            }
        }, jsonObject));
    }

    /**
     * Same request and callbacks as cancleCollect, but sent to cancelOtCollection for non-dynamic
     * scores.
     */
    public void cancleOtCollect(String musicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("music_id", musicId);

        addSubscribe(ApiCalls.cancelOtCollection(new CommonSubscriber<CollectBean>() {

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(CollectBean collectBean) {
                if (collectBean.getCode() == 0) {
                    view.onCollectRemoved();
                } else {
                    view.collectCancleFailed(collectBean.getMsg());
                }
            }
        }, jsonObject));
    }
}
