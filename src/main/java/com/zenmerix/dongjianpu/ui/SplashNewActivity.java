/*
 * Runs the first-launch consent screen. onCreate makes the status bar transparent, inflates the
 * layout, binds the views and sizes the scroll area. initData then loads asset texts into shared
 * AppConfig statics and into the content view, and reads the first-enter preference. If that
 * preference is already false, the screen stays hidden and goToMain opens MainActivity at once.
 * Otherwise the user moves through a three-state dialog held in step: cancel goes 0 to 1 to 2 and
 * then finishes, while confirm either agrees (0), opens the policy text (1) or restores the first
 * prompt (2).
 */
package com.zenmerix.dongjianpu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.config2.AppConfig;
import app.prirarix.util.AssetUtils;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.core.util.ThirdPartyUtils;
import statusbar.tint.StatusBarUtils;

public class SplashNewActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.activity_splash_scroll)
    public ScrollView scrollView;
    @BindView(R.id.activity_splash_all)
    public LinearLayout splashAll;
    @BindView(R.id.activity_splash_content)
    public TextView content;
    @BindView(R.id.activity_splash_confirm)
    public TextView confirm;
    @BindView(R.id.activity_splash_cancle)
    public TextView cancle;
    @BindView(R.id.activity_splash_title)
    public TextView title;
    /**
     * Dialog state read and written only by onClick: 0 is the first prompt showing the asset text,
     * 1 comes after one refusal and 2 after a second; any other value makes both buttons do
     * nothing.
     */
    public int step = 0;//0 ysxy， 1 cancel1, 2, cancel2

    /**
     * 初始化一些变量
     */
    private void initViews() {
        // Binding must come first, because the listener calls below and every later method use the
        // bound fields, which are null until this call.
        ButterKnife.bind(this);
        // 在状态栏显示与界面相同的颜色
        StatusBarUtils.setStatusBarStyle(this, getResources().getColor(R.color.translucent), true);
        //添加到退出的集合中
        BaseApplication.addActivity(this);
        // 初始化类控件
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    /**
     * Called before setContentView. On API 21 and up the translucent flags are cleared so the
     * explicit transparent color takes effect, and the layout flags let content draw under the
     * bar; API 19–20 can only use the translucent flag; older versions are left unchanged.
     */
    private void setTransparentStatusBar() {
        //4.4及以上版本开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0后
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager
                        .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View
                        .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {//android5.0前
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager
                        .LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    /**
     * Reached when agree is tapped at step 0 and from initData when consent was already given.
     * Writing false makes the next launch skip the dialog, and finish() keeps back from
     * MainActivity from returning here.
     */
    private void goToMain() {
        BaseApplication.getInstance().initApp();
        PrefsUtils.putBoolean(SplashNewActivity.this, AppConfig.firstEnterKey, false);
        Intent toSplashIntent = new Intent(SplashNewActivity.this, MainActivity.class);
        startActivity(toSplashIntent);
        finish();
    }

    /**
     * The first-enter flag is left set, so a later launch shows the dialog again until agree is
     * tapped. The splash is not finished, so back returns to the step 1 dialog.
     */
    private void openPrivacyPolicy() {
        Intent toSplashIntent = new Intent(SplashNewActivity.this, TextWebViewActivity.class);
        // Type 0 selects the ysxy.txt asset in TextWebViewActivity.getText2.
        toSplashIntent.putExtra("type", 0);
        toSplashIntent.putExtra("title", "隐私政策");
        startActivity(toSplashIntent);
    }

    private void initData() {
        // Stores the picture.txt text in a shared static, so other screens can read it after this
        // activity is gone.
        AppConfig.pendingAction = AssetUtils.readAssetText("picture.txt", SplashNewActivity.this);
        content.setText(AssetUtils.readAssetText("ysxy.txt", SplashNewActivity.this));

        // The stored token is copied into AppConfig.blank, and the member key is reset to an empty
        // string on every launch, whichever branch follows.
        AppConfig.blank = PrefsUtils.getString2(this, AppConfig.netTokenKey, "");
        PrefsUtils.putString(SplashNewActivity.this, AppConfig.memberKey, "");
        // 判断qq是否还能用.
        boolean temp = ThirdPartyUtils.isQqInstalled(SplashNewActivity.this);
        AppConfig.qqEnabled = temp;

        // The default is true, so a fresh install with no stored value shows the dialog.
        if (PrefsUtils.getBoolean2(SplashNewActivity.this, AppConfig.firstEnterKey, true)) {
            splashAll.setVisibility(View.VISIBLE);
        } else {
            splashAll.setVisibility(View.INVISIBLE);
            // The root stays invisible, so the dialog is not drawn before MainActivity opens.
            goToMain();
        }
    }

    /**
     * 设置滑动区域
     *
     * @param flag，0 屏幕的2/5, 1 自适应
     */
    private void setScrollHeight(int flag) {
        // The cast requires the ScrollView's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                .getLayoutParams();
        // Example: a 1920-pixel-high screen gives 1920 * 2 / 5 = 768 pixels, and multiplying
        // before dividing keeps 2/5 from truncating to 0. A flag other than 0 or 1 reapplies the
        // params unchanged.
        if (flag == 0) {
            int[] screenSize = DisplayUtils.getScreenSize();
            params.height = screenSize[1] * 2 / 5;
        } else if (flag == 1) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        scrollView.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_splash_cancle:
                // Each refusal rewrites the title, content and both button labels, then moves step
                // forward; the wrap-content height lets the short refusal text shrink the box.
                if (step == 0) {
                    setScrollHeight(1);
                    title.setText("您需要同意隐私政策才能继续使用\n动态简谱");
                    content.setText("若您不同意隐私政策，很遗憾我们将无法为您提供服务");
                    cancle.setText("仍不同意");
                    confirm.setText("查看协议");
                    step = 1;
                } else if (step == 1) {
                    title.setText("亲，要不要再想想？");
                    content.setText("若您不同意隐私政策，很遗憾我们将无法为您提供服务");
                    cancle.setText("退出应用");
                    confirm.setText("再次查看");
                    step = 2;
                } else if (step == 2) {
                    // Only this activity closes, and the first-enter flag stays true, so the
                    // dialog returns on the next launch.
                    finish();
                }
                break;
            case R.id.activity_splash_confirm:
                if (step == 0) {
                    goToMain();
                } else if (step == 1) {
                    // Step stays 1, so after back from the policy screen the same buttons behave
                    // the same way.
                    openPrivacyPolicy();
                } else if (step == 2) {
                    // Restores the step 0 prompt; the asset text is reloaded because the refusal
                    // steps replaced the content.
                    setScrollHeight(0);
                    title.setText("温馨提示");
                    content.setText(AssetUtils.readAssetText("ysxy.txt", SplashNewActivity.this));
                    cancle.setText("不同意");
                    confirm.setText("同意");
                    step = 0;
                }
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the content view; setScrollHeight must follow initViews
        // because scrollView is bound there, and initData runs last because it may leave for
        // MainActivity.
        setTransparentStatusBar();
        setContentView(R.layout.activity_splash_new);
        initViews();
        setScrollHeight(0);
        initData();
    }

}
