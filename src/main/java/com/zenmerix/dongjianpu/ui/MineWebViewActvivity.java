/*
 * Hosts a Tencent X5 WebView page with a title bar that can favourite the page, step or play what
 * the page shows through JavaScript calls, rotate the screen, and save long-pressed images to the
 * gallery. Startup data comes from the launching Intent and is handed to
 * MineWebViewActvivityPersenter, which loads the URL and reports page, progress and favourite
 * events back through the view and listener callbacks implemented here. The collected and playing
 * flags track button state between those callbacks. A storage-permission chain (long press, popup,
 * system request, settings banner) gates image saving, and results reach the gallery through a
 * main-thread Handler.
 */
package com.zenmerix.dongjianpu.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.HttpDownLoadListener;
import com.zenmerix.dongjianpu.interfaces.PopClickLisenter;
import com.zenmerix.dongjianpu.interfaces.WebPageChangedLisenter;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.mvp.persenter.activity.MineWebViewActvivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.MineWebViewActvivityViews;
import com.zenmerix.dongjianpu.utils.DownPicUtil;

import app.config2.AppConfig;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PermissionHelper;
import app.prirarix.util.PermissionUtils;
import app.prirarix.util.PopWindowManager;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.ScreenOrientation;

import java.io.FileNotFoundException;

public class MineWebViewActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews, View.OnLongClickListener, WebPageChangedLisenter,HttpDownLoadListener, View.OnClickListener {
    @BindView(R.id.activity_mine_webview)
    public WebView webView;
    @BindView(R.id.activity_mine_progress)
    public ProgressBar progressBar;
    @BindView(R.id.activity_mine_webview_back)
    public LinearLayout back;
    @BindView(R.id.activity_mine_webview_orientation)
    public Button orientation;
    @BindView(R.id.activity_mine_webview_title_contain)
    public RelativeLayout title_contain;
    @BindView(R.id.activity_mine_webview_collection)
    public TextView collection;
    @BindView(R.id.activity_mine_webview_up)
    public ImageView up;
    @BindView(R.id.activity_mine_webview_play)
    public ImageView playOrPause;
    @BindView(R.id.activity_mine_webview_down)
    public ImageView down;
    @BindView(R.id.activity_yin_si_agree)
    public TextView zx;

    @BindView(R.id.activity_mine_webview_permission_all)
    public LinearLayout permissionAll;
    @BindView(R.id.activity_mine_webview_permission_start)
    public TextView permissionStart;

    /**
     * Created in initListeners, which onCreate runs before initData, so it exists before
     * loadWebUrl needs it.
     */
    public MineWebViewActvivityPersenter persenter;
    //当前activity文字大小
    public float textSize = 0;
    //弹窗内容区宽高
    public int[] popupSize = new int[2];
    /**
     * Intent extra that picks which title-bar controls show; "dynamic" hides the up, down and play
     * buttons.
     */
    public String type;
    public String title;
    /**
     * True while the page is in the user's favourites; set from the "cancle" extra and flipped by
     * onCollectAdded and onCollectRemoved, it decides whether a tap on the favourite button adds
     * or asks to remove.
     */
    public boolean collected = false;
    /**
     * Tracks only the play/pause icon; onPageStarted resets it to false so each newly loaded page
     * starts on the play icon.
     */
    public boolean playing = false;
    /**
     * Start URL of this screen; onKeyDown compares against it to decide whether Back navigates the
     * WebView or leaves.
     */
    public String url;
    /**
     * Favourite key sent to the presenter; always a String, even when the extra was passed as an
     * int.
     */
    public String id;
    public AudioManager audioManager; // 声音管理器
    public CustomPopupWindow cancelPopup;
    public CustomPopupWindow permissionPopup;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_webview;
    }

    @Override
    public MineWebViewActvivityPersenter createPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both tweaks run before the views are wired so the first layout pass already uses the
        // hidden navigation bar and red status bar.
        NavigationBarUtils.hideBottomNavigationBar(this);
        statusbar.tint.StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);
        // Must run before initData, because initData calls persenter.loadWebUrl and initListeners
        // is where persenter and the WebView configuration are set up.
        initListeners();
        createCancelPopup();
        initData();
        adjustTitleLayout();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            //判断收藏和播放/暂停/上一页/下一页应该显示
            url = intent.getStringExtra("url");
            DebugPrinter.print("##########webUrl:" + url);
            // An int extra becomes its decimal text (5 becomes "5"). If the extra is missing or
            // was stored as a String, getIntExtra returns the default 0, so the result is "0" and
            // the String extra is read instead; for example, a String "abc" gives "0" here and
            // then "abc".
            id = intent.getIntExtra("id", 0) + "";
            if (id.equals("0")) {
                id = intent.getStringExtra("id");
            }
            title = intent.getStringExtra("title");
            DebugPrinter.print("##########id:" + id);
            type = intent.getStringExtra("type");
            collected = intent.getBooleanExtra("cancle", false);
            updateAgreeVisibility();

            // Favourite button is hidden when no type is given, shown for any type, and for
            // "dynamic" the playback controls are also hidden.
            if (TextUtils.isEmpty(type)) {
                collection.setVisibility(View.INVISIBLE);
            } else {
                if (type.equals("dynamic")) {
                    collection.setVisibility(View.VISIBLE);
                    up.setVisibility(View.INVISIBLE);
                    down.setVisibility(View.INVISIBLE);
                    playOrPause.setVisibility(View.INVISIBLE);
                } else {
                    collection.setVisibility(View.VISIBLE);
                }
            }

            // An already-collected page always shows the button with the cancel icon, even when no
            // type was given.
            if (collected) {
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }

            persenter.loadWebUrl(webView, url);
        }
        DebugPrinter.print("##############webUrl:" + url);
    }

    private void initListeners() {
        BaseApplication.addActivity(this);
        persenter = new MineWebViewActvivityPersenter(this);
        //设置webView的长按事件
        webView.setOnLongClickListener(this);
        back.setOnClickListener(this);
        title_contain.setOnClickListener(this);
        collection.setOnClickListener(this);
        orientation.setOnClickListener(this);
        up.setOnClickListener(this);
        down.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        zx.setOnClickListener(this);
        permissionStart.setOnClickListener(this);
        persenter.configWebView(webView, this, this, this);
        initAudioManager();
    }

    private void initAudioManager() {
        // 取得音频管理器
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView back/forward list into the same bundle so onRestoreInstanceState can
        // rebuild its history after the activity is recreated.
        webView.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    public boolean hasStoragePermission() {
        return PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on only while visible; onPause clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The settings banner is shown after a denied request; this hides it once the user returns
        // with storage permission granted, for example from the app settings screen.
        if (permissionAll.getVisibility() == View.VISIBLE) {
            if (hasStoragePermission()) {
                permissionAll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Open popups are dismissed here so none is left attached to a window that is going to the
        // background.
        if (cancelPopup.isShowing()) {
            cancelPopup.dismiss();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (permissionPopup != null) {
            permissionPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // Cache and history are cleared before destroy() because the WebView cannot be used after
        // it is destroyed.
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A new Intent with no data throws on getData().toString(); the catch only logs it, so
            // the current page stays.
            webView.loadUrl(intent.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves within WebView history only when there is an earlier entry and the page
            // is not the start URL. Once back at the start URL, Back leaves portrait by finishing
            // and in landscape only switches to portrait.
            if (webView.copyBackForwardList().getCurrentIndex() > 0 && !webView.getUrl().equals(url)) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                //竖屏 直接退出activity 横屏 变成竖屏
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    ScreenOrientation.setPortrait(MineWebViewActvivity.this);
                }
            }
        }
        // Back and both volume keys are always reported as handled so default handling does not
        // also act on them; dispatchKeyEvent has already changed the volume.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume changes only on ACTION_DOWN, so a press and release adjust once; the event is
        // still passed on so onKeyDown can consume it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP: // 音量加
                    volumeUp();
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减
                    volumeDown();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void volumeUp() {
        // Targets the music stream, which is the stream web audio plays on, and shows the system
        // volume UI.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC // 视频声音
                , AudioManager.ADJUST_RAISE// 增高
                , AudioManager.FLAG_SHOW_UI);// 显示系统UI
    }

    private void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC // 视频声音
                , AudioManager.ADJUST_LOWER// 降低
                , AudioManager.FLAG_SHOW_UI);// 显示系统UI
    }

    /**
     * 调整标题栏布局
     */
    private void adjustTitleLayout() {
        // These are the title container's live LinearLayout params, changed in place and set back
        // so the new weight is applied.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        new Button(this).setLayoutParams(params);

        // Orientation flag 1 gets weight 5 and flag 0 gets weight 2.5; any other value leaves the
        // weight as it was.
        if (ScreenOrientation.getOrientationFlag(MineWebViewActvivity.this) == 1) {
            params.weight = 5;
        } else if (ScreenOrientation.getOrientationFlag(MineWebViewActvivity.this) == 0) {
            params.weight = 2.5f;
        }
        title_contain.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_mine_webview_back:
                finish();
                break;
            case R.id.pop_cancle:
                if (cancelPopup.isShowing()) {
                    cancelPopup.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if (cancelPopup.isShowing()) {
                    cancelPopup.dismiss();
                }
                // "0" asks the presenter to remove the favourite and "1" to add it; the result
                // comes back through onCollectRemoved, onCollectAdded or the failure callbacks.
                persenter.dispatchCollect(id, type, "0", title);
                showLoadingDialog();
                break;
            case R.id.activity_mine_webview_collection:
                System.out.println("###########iSCanle:" + collected);
                //已经收藏 就取消收藏  没有收藏 就收藏
                if (collected) {
                    //取消收藏
                    cancelPopup.showAtLocation(collection, Gravity.CENTER, 0, 0);

                } else {
                    //判断是否登录
                    if (!TextUtils.isEmpty(AppConfig.blank)) {
                        //已登录
                        persenter.dispatchCollect(id, type, "1", title);
                        showLoadingDialog();
                    } else {
                        //未登录 提示登录
                        CustomToast.showToastWithIcon(MineWebViewActvivity.this, "请登录后收藏", R.mipmap.ic_launcher);
                    }
                }
                break;

            case R.id.activity_yin_si_agree:
                //注销
                CustomToast.showToastWithIcon(MineWebViewActvivity.this, "注销成功", R.mipmap.ic_launcher);
                // Only a preference flag is written here before finishing; whatever reads
                // AppConfig.logoutKey acts on it.
                PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey, true);
                finish();
                break;
            case R.id.activity_mine_webview_orientation:
                // Toggles between the two orientation flags, then rebuilds the title weights and
                // the cancel popup so both are sized for the new screen.
                if (ScreenOrientation.getOrientationFlag(MineWebViewActvivity.this) == 1) {
                    ScreenOrientation.setPortrait(MineWebViewActvivity.this);
                } else if (ScreenOrientation.getOrientationFlag(MineWebViewActvivity.this) == 0) {
                    ScreenOrientation.setLandSpace(MineWebViewActvivity.this);
                }
                adjustTitleLayout();
                createCancelPopup();
                break;
            case R.id.activity_mine_webview_up:
                // Step, play and pause are handled by JavaScript functions on the loaded page;
                // nothing happens natively beyond the call.
                webView.loadUrl("javascript:plus()");
                break;
            case R.id.activity_mine_webview_play:
                // Both branches call the same initialize() page function; only the local flag and
                // the icon differ.
                if (playing) {
                    playing = false;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_play);
                } else {
                    playing = true;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_pause);
                }
                break;
            case R.id.activity_mine_webview_down:
                webView.loadUrl("javascript:sub()");
                break;
            case R.id.pop_cancle_pm:
                if (permissionPopup.isShowing()) {
                    permissionPopup.dismiss();
                }
                break;
            case R.id.pop_confirm_pm:
                if (permissionPopup.isShowing()) {
                    permissionPopup.dismiss();
                }
                // Runtime permission requests exist only from Android M, so earlier versions go
                // straight to the download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The helper is constructed with this activity before the static request call,
                    // which then reports back through onRequestPermissionsResult with
                    // REQUEST_CODE.
                    new PermissionHelper(MineWebViewActvivity.this);
                    PermissionHelper.requestStoragePermissionsIfNeeded(PermissionHelper.REQUEST_CODE);
                } else {
                    downloadPicture();
                }
                break;
            case R.id.activity_mine_webview_permission_start:
                Intent localIntent = new Intent();
                // Opens this app's system details page so a user who denied storage permission can
                // grant it there; onResume hides the banner afterwards.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                break;
            case R.id.activity_mine_webview_title_contain:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionHelper.REQUEST_CODE:
                // Only the first result is checked, because the request is handled as the storage
                // permission. An empty array, as when the request is interrupted, falls into the
                // denied branch and shows the settings banner.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadPicture();
                    permissionAll.setVisibility(View.GONE);

                } else {
                    permissionAll.setVisibility(View.VISIBLE);
                    CustomToast.showToastWithIcon(MineWebViewActvivity.this, "无存储权限，无法下载图片", R.mipmap.ic_launcher);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With permission the image is saved at once; without it the explanation popup is built
        // fresh each time and its confirm button starts the permission request. The long press is
        // consumed either way.
        if (hasStoragePermission()) {
            downloadPicture();
            return true;
        } else {
            createPermissionPopup();
            permissionPopup.showAtLocation(collection, Gravity.CENTER, 0, 0);
        }

        return true;
    }

    private void createPermissionPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_popWindow = inflater.inflate(R.layout.pop_permission, null);
        // Full-screen size from DisplayUtils, with both buttons routed to this activity's onClick.
        permissionPopup = new CustomPopupWindow.Builder(this).setContentView2(view_popWindow).setWidth2(DisplayUtils.getScreenSize()[0]).
                setHeight2(DisplayUtils.getScreenSize()[1]).setOnClickListener2(R.id.pop_cancle_pm, this).setOnClickListener2(R.id.pop_confirm_pm, this)
                .setFocusable2(true).create();
    }

    @Override
    public void collectCancleFailed(String msg) {
        CustomToast.showToastWithIcon(MineWebViewActvivity.this, msg, R.mipmap.ic_launcher);
    }

    @Override
    public void onCollectRemoved() {
        //取消收藏成功
        collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        collected = false;
        CustomToast.showToastWithIcon(MineWebViewActvivity.this, "取消收藏成功", R.mipmap.ic_launcher);
    }

    @Override
    public void onCollectFailed(String msg) {
        CustomToast.showToastWithIcon(MineWebViewActvivity.this, msg, R.mipmap.ic_launcher);
    }

    @Override
    public void onConnectError() {
        dismissLoadingDialog();
        Toast toast = Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onSuccess(String filePath) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        // Both show and hide only close the current loading dialog; showLoadingDialog is the only
        // place one is created.
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        // The field is cleared after dismiss so a second call does nothing and showLoadingDialog
        // can tell no dialog is open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugPrinter.print("############onPageStarted");
        playing = false;
        playOrPause.setImageResource(R.drawable.statelist_play);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(int newProgress) {
        DebugPrinter.print("###############newProgress:" + newProgress);
        // At 100 the bar is hidden; any lower value shows it with that progress.
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Any dialog already open is closed first, so at most one loading dialog exists;
        // cancelling by the user clears the field through the listener.
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.createLoading(MineWebViewActvivity.this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //关闭Loading
                loadingDialog = null;
            }
        });
    }

    @Override
    public void onCollectAdded() {
        // Shows the cancel icon and sets collected so the next tap on the button opens the removal
        // confirmation instead of adding again.
        collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        collected = true;
        CustomToast.showToastWithIcon(MineWebViewActvivity.this, "收藏成功", R.mipmap.ic_launcher);
    }

    //创建popup
    private void createCancelPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_popWindow = inflater.inflate(R.layout.popwindow_cancle, null);
        LinearLayout pop_all = view_popWindow.findViewById(R.id.pop_all);
        ImageView pop_weixin = view_popWindow.findViewById(R.id.pop_login_weixin);
        // The shared popup layout also holds other sections, which are hidden here so only the
        // confirm/cancel content shows.
        pop_all.setVisibility(View.GONE);
        pop_weixin.setVisibility(View.GONE);
        cancelPopup = new CustomPopupWindow.Builder(this).setContentView2(view_popWindow).setWidth2(DisplayUtils.getScreenSize()[0]).
                setHeight2(DisplayUtils.getScreenSize()[1]).setOnClickListener2(R.id.pop_cancle, this).setOnClickListener2(R.id.pop_confirm, this)
                .setFocusable2(true).create();

        TextView content = view_popWindow.findViewById(R.id.pop_content);
        TextView confirm = view_popWindow.findViewById(R.id.pop_confirm);
        TextView cancle = view_popWindow.findViewById(R.id.pop_cancle);
        LinearLayout con = view_popWindow.findViewById(R.id.pop_contain);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) con.getLayoutParams();
        // A zero first slot means nothing is stored yet: the inflated container's width and height
        // are stored, and later rebuilds reapply them.
        if (popupSize[0] == 0) {
            popupSize[0] = layoutParams.width;
            popupSize[1] = layoutParams.height;
        } else {
            layoutParams.width = popupSize[0];
            layoutParams.height = popupSize[1];
            con.setLayoutParams(layoutParams);
        }

        if (textSize == 0) {
            textSize = content.getTextSize();
            // Dividing the size by itself over 16 gives 16 for any non-zero size; for example 48px
            // becomes 48 / (48 / 16) = 16. Later rebuilds apply that value to the three texts.
            textSize = (float) ((double) textSize / (textSize / 16.0F));
        } else {
            content.setTextSize(textSize);
            confirm.setTextSize(textSize);
            cancle.setTextSize(textSize);
        }

    }

    /**
     * Returns the piece after the first "-": "detail-42-x" gives "42". A URL with no dash (index
     * out of range) or a null URL is caught, and the empty string is returned.
     */
    public String dealWithUrl(String url) {
        String id = "";
        try {
            String[] array = url.split("-");
            id = array[1];

        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    @Override
    public void webPaeChage(String url) {
        System.out.println("############url:" + url);
    }

    /**
     * The hit test describes what the long press landed on, so this only acts on a plain image or
     * an image inside a link.
     */
    private void downloadPicture() {
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        //如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            PopupWindow popupWindow = PopWindowManager.getInstance().showPopWindow(MineWebViewActvivity.this, new PopClickLisenter() {
                @Override
                public void confirm() {
                    // getExtra() here is the image URL from the hit test. The download callback
                    // does no UI work itself; it posts the saved path to the handler with what =
                    // 1.
                    DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String s) {
                            Log.i("", "######pic:" + s);
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = s;
                            handler.sendMessage(message);
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
            popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so downloaded paths are handled where toasts and content resolver calls are made.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String pic = (String) msg.obj;
                //添加该张在相册中
                String[] arr = pic.split("/");
                String name = arr[arr.length - 1];
                Log.i("", "######fileName:" + name);
                try {
                    // On FileNotFoundException the failure toast is shown and the method returns
                    // before the scan broadcast and success toast.
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), pic, name, null);
                } catch (FileNotFoundException e) {
                    Log.i("", "################eee:" + e);
                    e.printStackTrace();
                    CustomToast.showToastWithIcon(MineWebViewActvivity.this, "图片保存图库失败", R.mipmap.ic_launcher);
                    return;
                }
                // 最后通知图库更新
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pic)));
                CustomToast.showToastWithIcon(MineWebViewActvivity.this, "图片保存图库成功", R.mipmap.ic_launcher);
            }

        }
    };

    private void updateAgreeVisibility() {
        // When AppConfig.blank is empty, zx is hidden. Otherwise it is shown only for the account
        // deletion URL, compared without case, and in any other case it keeps the layout's
        // visibility.
        if (TextUtils.isEmpty(AppConfig.blank)) {
            zx.setVisibility(View.GONE);
        } else {
            if (url.equalsIgnoreCase(AppConfig.accountDeletionUrl)) {
                zx.setVisibility(View.VISIBLE);
            }
        }
    }
}
