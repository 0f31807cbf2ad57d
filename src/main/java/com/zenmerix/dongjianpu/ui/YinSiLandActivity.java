/*
 * Shows a web page whose title and URL come from intent extras, with a back button, a revocation
 * button shown only on request, and an agree button shown only in one case. onCreate runs initData
 * before initWebView and updateAgreeVisibility, so the url and title are set before the page loads
 * and before the title text is checked. The agree click stores a logout flag, and the revocation
 * click clears the stored "splash_agree" flag and closes every activity. The screen stays on only
 * while this activity is in the foreground.
 */
package com.zenmerix.dongjianpu.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.SplashWebPageChangedLisenter;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.config2.AppConfig;
import app.mvp.privacy.PrivacyPresenter;
import app.prirarix.util.CustomToast;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.ScreenOrientation;
import app.prirarix.core.web.client.WebPageClient;
import statusbar.tint.StatusBarUtils;

/**
 * WebPageClient reports page events to this activity through the listener interface, but every
 * such callback here is empty.
 */
public class YinSiLandActivity extends BaseActivity<PrivacyPresenter> implements SplashWebPageChangedLisenter, View.OnClickListener {

    @BindView(R.id.activity_yin_si_webview)
    public WebView webView;
    @BindView(R.id.activity_yin_si_agree)
    public TextView agree;
    @BindView(R.id.activity_yin_si_back)
    public LinearLayout back;
    @BindView(R.id.activity_yin_si_title)
    public TextView title;
    @BindView(R.id.activity_yin_si_contain)
    public RelativeLayout title_contain;
    @BindView(R.id.activity_yin_si_revocation)
    public TextView revocation;
    /**
     * Filled from the "url" extra in initData and loaded by initWebView; it stays null if the
     * extra is absent.
     */
    public String url;


    /**
     * The "showCx" extra defaults to false, so the revocation button stays hidden unless the
     * caller asks for it.
     */
    private void initData() {
        String tit = getIntent().getStringExtra("title");
        title.setText(tit);
        url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("showCx", false)) {
            revocation.setVisibility(View.VISIBLE);
        } else {
            revocation.setVisibility(View.GONE);
        }
        back.setOnClickListener(this);
    }

    /**
     * The container's params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout or this throws ClassCastException.
     */
    private void adjustTitleWidth() {
        LinearLayout.LayoutParams layoutParams;
        Button b = new Button(this);
        layoutParams = (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        b.setLayoutParams(layoutParams);
        // The flag picks weight 5 for 1 and 2.5 for 0; any other value leaves the weight from the
        // layout file unchanged.
        if (ScreenOrientation.getOrientationFlag(YinSiLandActivity.this) == 1) {
            layoutParams.weight = 5f;

        } else if (ScreenOrientation.getOrientationFlag(YinSiLandActivity.this) == 0) {
            layoutParams.weight = 2.5f;
        }
        // Setting the params again makes the changed weight take effect on the next layout.
        title_contain.setLayoutParams(layoutParams);
    }

    /**
     * Shown only when a non-empty token is stored under netTokenKey and the title set from the
     * intent is exactly the account-cancellation label; otherwise it is gone.
     */
    private void updateAgreeVisibility() {
        if (!TextUtils.isEmpty(PrefsUtils.getString2(this, AppConfig.netTokenKey, "")) && title.getText().equals("账号注销")) {
            agree.setVisibility(View.VISIBLE);
        } else {
            agree.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        agree.setOnClickListener(this);
        revocation.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(false);
        //Flash插件是否可用
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//设置启用缩放控件
        settings.setDisplayZoomControls(false);//设置不显示自带的缩放控件
        //设置保存密码
        settings.setSavePassword(true);
        //设置保存表单数据
        settings.setSaveFormData(true);
        //NEED_INITIAL_FOCUS为true时，在处理WebView创建之类的操作时，总是会获取焦点
        settings.setNeedInitialFocus(true);
        settings.supportMultipleWindows();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否自动加载图片。默认true
        settings.setLoadsImagesAutomatically(true);
        // Every load fetches from the network instead of using the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置当前的渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置是否需要Application Cache支持
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs cannot read other files or other origins through JavaScript.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(true);
        String dir = "/data/data/com.example.webapp/databases/";
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        // The client passes page events back to this activity, which registers itself as the
        // listener.
        WebPageClient webPageClient = new WebPageClient();
        webPageClient.setOnWebPageChangedLisenter(this);
        webView.setWebViewClient(webPageClient);
        // The page opens at 200 percent scale before the overview mode and wide viewport take
        // effect.
        webView.setInitialScale(200);//设置默认放大的倍数
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is cleared here so it does not outlive the visible period set up
        // in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onClick(View view) {
        // Back is wired in initData, while agree and revocation are wired in initWebView, so all
        // three ids reach this switch.
        switch (view.getId()) {
            case R.id.activity_yin_si_back:
                finish();
                break;
            case R.id.activity_yin_si_agree:

                CustomToast.showToastWithIcon(BaseApplication.getAppContext(), "注销成功", R.mipmap.ic_launcher);
                // Uses the application context so the toast and the stored flag do not depend on
                // this activity, which finishes right after.
                PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey, true);
                finish();

                break;

            case R.id.activity_yin_si_revocation:
                // Clearing the flag and then finishing all activities leaves no screen open;
                // finish() also closes this one.
                PrefsUtils.putBoolean(YinSiLandActivity.this, "splash_agree", false);
                BaseApplication.finishAllActivities();
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yin_si;
    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onPageFinished(WebView webView, String turl) {

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    /**
     * The order matters: the extras are read first, then the page loads, then the agree button is
     * decided from the title, and finally the title width is adjusted.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.mainColor_red), false);
        initData();
        initWebView();
        updateAgreeVisibility();
        adjustTitleWidth();
    }

    @Override
    public PrivacyPresenter createPresenter() {
        return null;
    }
}
