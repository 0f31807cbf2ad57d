/*
 * Shows a web page from the intent's "url" extra in a WebView, with a title, a back button, an
 * optional revocation button and a conditional agree button. onCreate styles the bars, reads the
 * intent, configures and loads the WebView, and then decides whether agree is shown. Revocation
 * writes false under "splash_agree" and closes every activity. Agree shows a toast and writes true
 * under the logout key. The screen is kept on only while this activity is resumed.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.SplashWebPageChangedLisenter;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.config2.AppConfig;
import app.mvp.privacy.PrivacyPresenter;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.core.web.client.WebPageClient;
import statusbar.tint.StatusBarUtils;

public class YinSiActivity extends BaseActivity<PrivacyPresenter> implements
        SplashWebPageChangedLisenter, View.OnClickListener {

    /**
     * 展示界面.
     */
    @BindView(R.id.activity_yin_si_webview)
    public WebView webView;

    @BindView(R.id.activity_yin_si_agree)
    public TextView agree;

    @BindView(R.id.activity_yin_si_back)
    public LinearLayout back;

    /**
     * 标题.
     */
    @BindView(R.id.activity_yin_si_title)
    public TextView title;

    /**
     * 撤销.
     */
    @BindView(R.id.activity_yin_si_revocation)
    public TextView revocation;

    /**
     * 请求的URL.
     */
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yin_si;
    }

    @Override
    public PrivacyPresenter createPresenter() {
        return null;
    }

    /**
     * 处理意图, 获取数据.
     */
    private void initIntentData() {
        Intent intent = this.getIntent();
        String temp = intent.getStringExtra("title");
        title.setText(temp);
        url = intent.getStringExtra("url");
        // The revocation button appears only when the caller passes true; by default it is GONE
        // and takes no layout space.
        boolean showCx = getIntent().getBooleanExtra("showCx", false);
        if (showCx) {
            revocation.setVisibility(View.VISIBLE);
        } else {
            revocation.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
    }

    /**
     * 更新同意的按钮.
     */
    private void updateAgreeButton() {
        // Logs only whether AppConfig.blank is empty, never its value.
        DebugPrinter.print("###########token:" + (TextUtils.isEmpty(AppConfig.blank) ? "empty" : "set"));
        // Agree is shown only when a stored token is non-empty and the title from the intent
        // equals a fixed string, so initIntentData must have set the title first.
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this, AppConfig.netTokenKey, ""))
                && (title.getText().equals("账号注销"))) {
            agree.setVisibility(View.VISIBLE);
        } else {
            agree.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化WebView.
     */
    private void initWebView() {
        agree.setOnClickListener(this);
        revocation.setOnClickListener(this);

        // 调用基本设定
        WebSettings settings = webView.getSettings();
        // Wide viewport plus overview mode fit the page to the screen width; pinch zoom is enabled
        // while the on-screen zoom buttons stay hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 存储账号密码等.
        settings.setSavePassword(true);
        settings.setSaveFormData(true);

        // 设置自动获取焦点.
        settings.setNeedInitialFocus(true);

        // 查询是否支持多窗口(返回值未使用).
        settings.supportMultipleWindows();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 默认加载图片.
        settings.setLoadsImagesAutomatically(true);

        //设置缓存,通过Web的内置方法来使得它不缓存.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置优先级.
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //启用应用缓存
        settings.setAppCacheEnabled(true);

        //支持H5中的local storage setting
        settings.setDomStorageEnabled(true);

        //支持H5中的database storage setting
        settings.setDatabaseEnabled(true);

        // 支持js调用.
        settings.setJavaScriptEnabled(true);

        // 设置可以访问文件.
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other files or content from other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // 支持Geolocation定位授权机制
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/com.example.main/databases/");

        // 支持H5中的local storage setting
        settings.setDomStorageEnabled(true);

        // Page events are routed back to this activity's listener methods below, which are empty.
        WebPageClient wpc = new WebPageClient();
        wpc.setOnWebPageChangedLisenter(YinSiActivity.this);
        webView.setWebViewClient(wpc);
        // 200 means the page first renders at 200 percent.
        webView.setInitialScale(200);
        // url is set by initIntentData, which onCreate calls before this method.
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_yin_si_back:
                finish();
                break;
            // finishAllActivities closes the activities registered with BaseApplication, and
            // finish() closes this one as well.
            case R.id.activity_yin_si_revocation:
                // 设置同意状态位 改为 false.
                PrefsUtils.putBoolean(this, "splash_agree", false);
                // 退出应用.
                BaseApplication.finishAllActivities();
                finish();
                break;
            case R.id.activity_yin_si_agree:
                // The application context is used because this activity finishes right after the
                // toast is shown.
                CustomToast.showToastWithIcon(BaseApplication.getAppContext(), "注销成功", R.mipmap.ic_launcher);
                PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey, true);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏底部虚拟按键
        NavigationBarUtils.hideBottomNavigationBar(this);
        // 在状态栏显示与界面相同的颜色
        StatusBarUtils.setStatusBarStyle(this, getResources().getColor(R.color.mainColor_red), false);
        initIntentData();
        initWebView();
        updateAgreeButton();
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void webPaeChage(String msg) {
    }

    @Override
    public void onPause() {
        // Paired with onResume: the keep-screen-on flag is added on every resume and cleared on
        // every pause.
        super.onPause();
        //清除keep_screen_on状态
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        //保持亮屏状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
