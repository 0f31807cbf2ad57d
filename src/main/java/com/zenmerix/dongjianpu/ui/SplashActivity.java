/*
 * First-launch consent screen in front of MainActivity. onCreate first resets some app-wide state;
 * if the first-enter preference is already false, it initializes the application and goes straight
 * to MainActivity. Otherwise it shows the policy text from the asset ysxy.txt, a link line whose
 * clickable spans call onYinSiClick and onServiceClick to open TextWebViewActivity, and a check
 * box saved under "splash_agree". Agreeing works only when that saved flag is true; it then
 * initializes the app, stores first-enter as false so later launches skip this screen, and starts
 * MainActivity.
 */
package com.zenmerix.dongjianpu.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.SpannerListener;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.config2.AppConfig;
import app.prirarix.util.AssetUtils;
import app.prirarix.util.CustomToast;
import app.prirarix.core.util.ThirdPartyUtils;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动Activity，隐私政策等
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, SpannerListener {


    public LinearLayout rootLayout;
    public TextView noAgreeText, agreeText, contentText, titleText, policyText;
    public ImageView checkBox;

    /**
     * Message 0 makes the root layout visible; onCreate posts it after sizing the layout.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showContent();
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        List<String> checkList = new ArrayList<>();
        int result = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            checkList.add(Manifest.permission.READ_PHONE_STATE);
        }
        int result3 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result3 != PackageManager.PERMISSION_GRANTED) {
            checkList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //设置状态栏
        statusbar.tint.StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);
        BaseApplication.addActivity(this);

        // True on a fresh install, so the consent screen is shown until agree stores false.
        boolean firstEnter = PrefsUtils.getBoolean2(this, AppConfig.firstEnterKey, true);

        // Copies the stored token, empty if absent, into AppConfig.blank.
        AppConfig.blank = PrefsUtils.getString2(this, AppConfig.netTokenKey, "");

        //将其置空
        PrefsUtils.putString(this, AppConfig.memberKey, "");
        AppConfig.qqEnabled = ThirdPartyUtils.isQqInstalled(this);

        if (!firstEnter) {//不是第一次启动
            // initApp runs only after consent was given, either here on later launches or in the
            // agree click.
            BaseApplication.getInstance().initApp();

            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
            return;
        }

        rootLayout = findViewById(R.id.activity_splash_all);
        noAgreeText = findViewById(R.id.activity_splash_no_agree);
        agreeText = findViewById(R.id.activity_splash_agree);
        contentText = findViewById(R.id.activity_splash_content);
        titleText = findViewById(R.id.activity_splash_title);
        policyText = findViewById(R.id.activity_splash_xy);
        checkBox = findViewById(R.id.activity_splash_check);

        noAgreeText.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        checkBox.setOnClickListener(this);

        boolean spAgree = PrefsUtils.getBoolean2(this,"splash_agree",false);
        // Restores a tick from an earlier visit that ended without agreeing.
        checkBox.setSelected(spAgree);

        initPolicyText();

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this new instance closes without
        // showing the layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        adjustLayoutHeight();

        uiHandler.sendEmptyMessage(0);
    }

    /**
     * 高度为屏幕的3/4
     */
    private void adjustLayoutHeight() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // Three quarters of the second getScreenSize value, e.g. 1920 gives 1440; the cast
        // requires the root's parent to be a FrameLayout.
        params.height = DisplayUtils.getScreenSize()[1] * 3 / 4;
        rootLayout.setLayoutParams(params);
    }

    private void showContent() {
        rootLayout.setVisibility(View.VISIBLE);
    }


    private void initPolicyText() {
        contentText.setText(AssetUtils.readAssetText("ysxy.txt",this));

        // Spans are built over the text the layout already holds, and this activity is passed as
        // the SpannerListener that receives link taps.
        SpannableStringBuilder builder = SpanUtils.createLinkedSpans(this, policyText.getText().toString(),this);
        // Without LinkMovementMethod the clickable spans would not react to taps.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        BaseApplication.removeActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_splash_check:
                checkBox.setSelected(!checkBox.isSelected());
                // Saved on each toggle, so the agree button can read the preference instead of the
                // view.
                PrefsUtils.putBoolean(this,"splash_agree",checkBox.isSelected());
                break;
            case R.id.activity_splash_no_agree:
                // The first tap only changes the label; a tap when the label already reads
                // "不同意并退出" closes the screen.
                if (noAgreeText.getText().toString().equals("不同意并退出")) {
                    finish();
                } else {
                    noAgreeText.setText("不同意并退出");
                }
                break;
            case R.id.activity_splash_agree:
                boolean spAgree = PrefsUtils.getBoolean2(this,"splash_agree",false);
                if(spAgree) {
                    BaseApplication.getInstance().initApp();
                    // Stored only on agreement, so leaving without agreeing shows this screen
                    // again on the next launch.
                    PrefsUtils.putBoolean(this, AppConfig.firstEnterKey, false);
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }else {
                    CustomToast.showToastWithIcon(this,"请勾选同意协议，再次点击",R.mipmap.ic_launcher);
                }
                break;
        }
    }

    @Override
    public void onYinSiClick() {
        DebugPrinter.print("###########onYinSiClick");
        Intent intent = new Intent(SplashActivity.this,TextWebViewActivity.class);
        // Type 0 opens the privacy page and type 1 the user agreement; the title extra names the
        // page.
        intent.putExtra("type",0);
        intent.putExtra("title","隐私政策");
        startActivity(intent);
    }

    @Override
    public void onServiceClick() {
        DebugPrinter.print("###########onServiceClick");
        Intent intent = new Intent(SplashActivity.this,TextWebViewActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }
}
