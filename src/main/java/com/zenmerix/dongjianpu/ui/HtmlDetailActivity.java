/*
 * Shows a score page in a web view. When the user comes back from settings, it fetches the score's
 * detail, saves it to a local text file and opens the editor. onCreate wires the clicks and web
 * settings, then appends the intent's id to the page URL and loads it. Settings opens with request
 * code 200; an OK result with exit 0 asks the presenter for the detail. updateDetail then decrypts
 * the JSON, stores the header fields in preferences and hands saveRunnable to a thread pool. The
 * background save reports back through handler on the main thread, which opens EditJpActivity on
 * success or shows a toast on failure.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.JumpBean;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.interfaces.WebPageChangedLisenter;
import com.zenmerix.dongjianpu.mvp.persenter.activity.HtmlDetailActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.IHtmlDetailActivityViews;

import app.config2.AppConfig;
import app.popup.LoadingDialog;
import app.prirarix.util.ThreadPoolManager;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.DesUtils;
import app.prirarix.util.TxtFileHelper;
import app.prirarix.util.DebugPrinter;
import app.web.client.WebViewClientImpl;
import statusbar.tint.StatusBarUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class HtmlDetailActivity extends BaseActivity<HtmlDetailActivityPersenter> implements IHtmlDetailActivityViews,
        View.OnClickListener, WebPageChangedLisenter {

    /**
     * Starts as the base page address; getExtra appends the id once, so id 57 gives the base
     * followed by "57".
     */
    public String url = AppConfig.scorePageUrl;
    /**
     * Read from the "id" extra, or 0 when the extra is absent. It is sent again as a string when
     * the detail is requested after settings returns.
     */
    public int detailId;
    private LoadingDialog loadingDialog;
    /**
     * Set on the main thread in updateDetail before saveRunnable is submitted, then read by that
     * runnable on a pool thread.
     */
    public String jsonContent = "";
    @BindView(R.id.activity_html_detail_back)
    public ImageView back;
    @BindView(R.id.activity_html_detail_setting)
    public TextView setting;
    @BindView(R.id.activity_html_detail_webview)
    public WebView mWebView;


    @Override
    public void onClick(View v) {
        // Only the back icon and the settings text register this listener, so these two cases
        // cover every source.
        switch (v.getId()) {
            case R.id.activity_html_detail_back:
                finish();
                break;
            case R.id.activity_html_detail_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public HtmlDetailActivityPersenter createPresenter() {
        return new HtmlDetailActivityPersenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setStatusBarColor(HtmlDetailActivity.this, getResources().getColor(R.color.mainColor_red), false);
        // Listeners and web settings use the fields bound above. The client must be installed
        // before getExtra calls loadUrl so that page events reach this activity.
        SetListeners();
        setWebsettings();
        getExtra();
    }

    private void getExtra() {
        detailId = getIntent().getIntExtra("id", 0);

        // A missing id still builds a URL, ending in "0".
        url = url + detailId;

        DebugPrinter.print("##############url:" + url);

        mWebView.loadUrl(url);
    }


    private void SetListeners() {
        back.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    private void setWebsettings() {

        WebSettings websettings = mWebView.getSettings();

        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setBlockNetworkImage(false);
        websettings.setPluginState(WebSettings.PluginState.ON);
        websettings.setUseWideViewPort(true);  //将图片调整到适合webView的大小
        websettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        websettings.setSupportZoom(true);  //支持缩放
        websettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        websettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        websettings.setSavePassword(true);
        websettings.setSaveFormData(true);
        websettings.setNeedInitialFocus(true);
        websettings.supportMultipleWindows();
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不使用缓存
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        websettings.setAppCacheEnabled(true);//是否使用缓存
        websettings.setDomStorageEnabled(true);//开启本地DOM存储
        websettings.setDatabaseEnabled(true);   //开启数据库缓存
        websettings.setJavaScriptEnabled(true);
        websettings.setAllowFileAccess(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        websettings.setGeolocationEnabled(true);
        websettings.setGeolocationDatabasePath("/data/data/com.example.app/databases/");
        websettings.setDomStorageEnabled(true);
        // The client reports page events to the listener set here; the callback methods below have
        // empty bodies.
        WebViewClientImpl viewClient = new WebViewClientImpl();
        viewClient.setOnWebPageChangedLisenter(this);
        mWebView.setWebViewClient(viewClient);
        mWebView.setInitialScale(200); //初始缩放200%


    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String fileName) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void webPaeChage(String url) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return is ignored; only RESULT_OK carries the exit flag read next.
        if (resultCode == RESULT_OK) {
            int isExit = data.getIntExtra("exit", 0);
            // Exit 0 with request code 200 starts the detail fetch behind a progress dialog, which
            // updateDetail or ononFailed later dismisses. Any nonzero exit posts a JumpBean with
            // state 3 to EventBus subscribers and closes this screen.
            if (isExit == 0) {
                if (requestCode == 200) {
                    showProgressDialog("数据处理中，清稍等...");
                    mPresenter.getSelfDetail(detailId + "");
                }
            } else {
                JumpBean jumpBean = new JumpBean();
                jumpBean.setState(3);
                EventBus.getDefault().post(jumpBean);
                finish();
            }

        }
    }

    @Override
    public void ononFailed(String message) {
        dismissProgressDialog();
    }

    @Override
    public void updateDetail(SelfDetailBean bean) {
        dismissProgressDialog();
        // The score content arrives in the json_filename field and is decrypted below.
        jsonContent = bean.getData().getJson_filename();
        DebugPrinter.print("###########content:" + jsonContent);
        try {
            // If decryption throws, jsonContent keeps the raw server text, and that text is what
            // gets saved.
            jsonContent = DesUtils.decrypt(jsonContent, "REPLACE_WITH_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            DebugPrinter.print("#############Exception:" + e);
        }
        saveHeader(bean);

        // The file write runs off the main thread; its result comes back through handler.
        ThreadPoolManager.getInstance().fetchData(saveRunnable);
    }

    /**
     * Stores the header values under fixed preference keys; beats per minute is stored as text, so
     * 120 becomes "120".
     */
    private void saveHeader(SelfDetailBean bean) {
        PrefsUtils.putString(HtmlDetailActivity.this, "o_signature", bean.getData().getO_signature());
        PrefsUtils.putString(HtmlDetailActivity.this, "key_signature", bean.getData().getKey_signature());
        PrefsUtils.putString(HtmlDetailActivity.this, "time_signature", bean.getData().getTime_signature());
        PrefsUtils.putString(HtmlDetailActivity.this, "singer", bean.getData().getSinger());
        PrefsUtils.putString(HtmlDetailActivity.this, "beats_per_minute", bean.getData().getBeats_per_minute() + "");
    }

    /**
     * Closes any open dialog first so at most one is tracked. A user cancel clears the reference
     * so a later dismiss does not touch that dialog.
     */
    public void showProgressDialog(String message){
        dismissProgressDialog();
        loadingDialog = LoadingDialog.createLoading(this,message, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Built as a field while the activity is constructed on the main thread, so messages posted
     * from the pool thread run on the main looper. What 0 reports a successful save and 1 a failed
     * one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //打开编辑器
                Intent intent = new Intent(HtmlDetailActivity.this, EditJpActivity.class);
                startActivity(intent);
            } else if (msg.what == 1) {
                Toast.makeText(HtmlDetailActivity.this, "数据保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public Runnable saveRunnable = new Runnable() {

        @Override
        public void run() {
            //开始保存数据
            boolean flag = TxtFileHelper.deleteTxt();
            // The result of the delete is only logged, so a failed delete does not stop the write.
            DebugPrinter.print("###################flag:" + flag);
            // An IOException from creating or writing the file is reported as message 1 instead of
            // ending the pool task with an exception.
            try {
                TxtFileHelper.ensureFile(HtmlDetailActivity.this);
                TxtFileHelper.saveToFile(jsonContent);
                handler.sendEmptyMessage(0);
            } catch (IOException e) {
                e.printStackTrace();
                DebugPrinter.print("#############Exception:" + e);
                handler.sendEmptyMessage(1);
            }

        }
    };

}
