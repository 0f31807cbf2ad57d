/*
 * Hosts a page in a WebView whose title bar offers back, rotation, collecting, playback speed and
 * play/pause, plus a logout link on one specific page. onCreate registers the activity and its
 * listeners and builds the un-collect confirmation popup. It then reads the url, id, title, type
 * and collected flag from the launching intent and asks the presenter to load the url. A collect
 * tap, or confirm on the popup, calls presenter.dispatchCollect with "1" or "0", and the collect
 * callbacks here flip the collected flag and the button background. Long-pressing an image, after
 * a storage permission check, offers to download it and insert it into the device gallery through
 * the handler.
 */
package com.zenmerix.dongjianpu.ui;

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
import android.provider.Settings;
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
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PermissionHelper;
import app.prirarix.util.PermissionUtils;
import app.prirarix.util.PopWindowManager;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.ScreenOrientation;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;

import java.io.FileNotFoundException;

/**
 * 我的+网页的展示
 */
public class MineWebViewLandActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews, View.OnLongClickListener, WebPageChangedLisenter, HttpDownLoadListener, View.OnClickListener {

    /**
     * Current loading dialog, or null when none is shown; only showLoadingDialog,
     * dismissLoadingDialog and the dialog's cancel listener set it.
     */
    public LoadingDialog progressDialog;

    @BindView(R.id.activity_mine_progress)
    public ProgressBar progressBar;

    @BindView(R.id.activity_mine_webview)
    public WebView webView;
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
     * The presenter used by the click and intent code; it is assigned in
     * initPresenterAndListeners, separately from the instance returned by createPresenter.
     */
    public MineWebViewActvivityPersenter presenter;
    public String url;
    public String contentId;
    public String title;
    public String contentType;

    /**
     * Confirmation popup shown when an already collected item is tapped; initPopWindow rebuilds it
     * on every orientation toggle.
     */
    public CustomPopupWindow popWindow;
    /**
     * Popup text size in sp; 0 means not yet measured, see initPopWindow.
     */
    public float textSize = 0f;
    /**
     * Width and height of the popup's pop_contain layout params, captured on the first build; a
     * width of 0 marks them as not yet captured.
     */
    public int[] layoutSize = new int[2];
    /**
     * Whether the content is in the user's collection; seeded from the "cancle" intent extra and
     * updated by the collect callbacks, it decides whether a tap adds the item or asks to remove
     * it.
     */
    public boolean collected = false;
    /**
     * Local record of the page's playback state, reset to false on every page start.
     */
    public boolean playing = false;

    /**
     * Checked before offering to save an image, and again on resume to hide the permission banner
     * once access has been granted in system settings.
     */
    public boolean hasStoragePermission() {
        return PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public MineWebViewActvivityPersenter createPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    @Override
    public void onConnectError() {
        dismissLoadingDialog();
        Toast toast = Toast.makeText(this, this.getResources().getString(R.string.connect_error), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    @Override

    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void collectCancleFailed(String result) {
        CustomToast.showToastWithIcon(this, result, R.mipmap.ic_launcher);
    }

    /**
     * Bound to the thread that created the activity, so gallery insertion and toasts triggered
     * from the download callback run there; only messages with what == 1, carrying the saved file
     * path in obj, are handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String picPathStr = (String) msg.obj;
                // The file name is the last path segment, e.g. "/storage/pics/a.jpg" gives
                // "a.jpg"; a path with no slash is used whole.
                String[] pics = picPathStr.split("/");
                String fileName = pics[pics.length - 1];
                Log.i("", "######fileName:" + fileName);
                try {
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), picPathStr, fileName, null);
                } catch (FileNotFoundException e) {
                    Log.i("", "################eee:" + e);
                    e.printStackTrace();
                    CustomToast.showToastWithIcon(MineWebViewLandActvivity.this, "图片保存图库失败", R.mipmap.ic_launcher);
                    // Returning here skips the media-scan broadcast and the success toast when the
                    // file cannot be read.
                    return;
                }
                //发送广播，通知刷新图库的显示
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + picPathStr)));
                CustomToast.showToastWithIcon(MineWebViewLandActvivity.this, "图片保存图库成功", R.mipmap.ic_launcher);
            }
        }
    };

    @Override
    public void onProgressChanged(int newProgress) {
        // At 100 the bar is made invisible rather than gone, so the layout does not shift; any
        // other value shows it with that progress.
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Returns the text between the first and second hyphen, e.g. "a-b-c" gives "b"; with no hyphen
     * or a null url the exception is caught and "" is returned.
     */
    public String dealWithUrl(String url) {
        String result = "";
        try {
            result = url.split("-")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are acted on only at key down, so one press changes the level once; the
        // event still goes to super, where onKeyDown reports these keys as handled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                //音量增大
                case KeyEvent.KEYCODE_VOLUME_UP:
                    raiseVolume();
                    break;
                //音量减小
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    lowerVolume();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCollectRemoved() {
        // Restores the add-to-collection look and state, so the next tap adds again instead of
        // opening the popup.
        collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        collected = false;
        CustomToast.showToastWithIcon(this, "取消收藏成功", R.mipmap.ic_launcher);
    }

    @Override
    public void dismissLoadingDialog() {
        // Clearing the field makes repeated calls harmless, which matters because many callbacks
        // call this unconditionally.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Any open dialog is closed first so at most one is tracked; a user cancel only clears the
        // field, since the dialog is already going away.
        dismissLoadingDialog();
        progressDialog = LoadingDialog.createLoading(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugPrinter.print("############onPageStarted");
        // A new page starts paused, so the flag and icon are reset to match.
        playing = false;
        playOrPause.setImageResource(R.drawable.statelist_play);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //页面朝向
            case R.id.activity_mine_webview_orientation:
                //横屏改竖屏
                if (ScreenOrientation.getOrientationFlag(this) == 1) {
                    ScreenOrientation.setPortrait(this);
                }
                //竖屏改横屏
                else if (ScreenOrientation.getOrientationFlag(this) == 0) {
                    ScreenOrientation.setLandSpace(this);
                }
                // Title weight and popup are recomputed after the orientation request so both
                // follow the new screen size; the popup is rebuilt rather than resized.
                adjustTitleWidth();
                initPopWindow();
                break;
            case R.id.activity_mine_webview_back:
                finish();
                break;

            case R.id.activity_mine_webview_collection:
                System.out.println("###########iSCanle:" + collected);
                //没收藏
                if (!collected) {
                    //未登录
                    if (TextUtils.isEmpty(AppConfig.blank)) {
                        CustomToast.showToastWithIcon(this, "请登录后收藏", R.mipmap.ic_launcher);
                        return;
                    }
                    //收藏
                    presenter.dispatchCollect(contentId, contentType, "1", title);
                    // The "1" passed above requests adding to the collection; the popup's confirm
                    // button sends "0" for removal.
                    showLoadingDialog();
                }
                //已收藏
                else {
                    // Removal needs confirmation: the popup's cancel and confirm buttons route
                    // back into this method.
                    popWindow.showAtLocation(collection, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.pop_cancle:
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                break;
            //取消收藏
            case R.id.pop_confirm:
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                presenter.dispatchCollect(contentId, contentType, "0", title);
                showLoadingDialog();
                break;
            //提高倍速
            case R.id.activity_mine_webview_up:
                // Speed changes are delegated to functions defined by the loaded page; this
                // activity keeps no speed state.
                webView.loadUrl("javascript:plus()");
                break;
            //播放或暂停
            case R.id.activity_mine_webview_play:
                // Both branches run the same page script; only the local flag and icon differ, so
                // the icon reflects this flag rather than anything read back from the page.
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
            //降低倍速
            case R.id.activity_mine_webview_down:
                webView.loadUrl("javascript:sub()");
                break;
            //注销
            case R.id.activity_yin_si_agree:
                Toast.makeText(BaseApplication.getAppContext(), "注销成功", Toast.LENGTH_LONG).show();
                // Stores logoutKey as true in preferences before closing; updateCollectionView
                // shows this link only to a logged-in user on the account-deletion page.
                PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey, true);
                finish();
                break;
            //开启权限
            case R.id.activity_mine_webview_permission_start:
                // Opens this app's system settings page so storage permission can be granted
                // there; onResume hides the banner once it is.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //底部虚拟键盘
        NavigationBarUtils.hideBottomNavigationBar(this);
        statusbar.tint.StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);
        // The presenter and listeners must exist before initIntentData, which loads the url
        // through the presenter; the popup is built before the intent sets collected, since a tap
        // on a collected item shows it.
        initPresenterAndListeners();
        initPopWindow();
        initIntentData();
        adjustTitleWidth();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // The WebView's cache and history are cleared and the view is destroyed, so nothing may
        // use webView after this; the activity also leaves the list it joined in
        // initPresenterAndListeners.
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    public void onCollectFailed(String error) {
        CustomToast.showToastWithIcon(this, error, R.mipmap.ic_launcher);
    }

    /**
     * 长按关于图片的处理
     */
    @Override
    public boolean onLongClick(View v) {
        //请求权限
        if (hasStoragePermission()) {
            showImageSaveMenu();
        } else {
            // Below Android M nothing is requested, so a long press without permission does
            // nothing; on M and later the answer arrives in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionHelper(this);
                PermissionHelper.requestStoragePermissionsIfNeeded(PermissionHelper.REQUEST_CODE);
            }
        }
        // Always consumes the long press, so the WebView's own long-press handling does not also
        // run.
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Loads the data URI of a re-delivered intent; an intent without data throws, the
            // exception is ignored and the current page stays.
            webView.loadUrl(intent.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is closed on pause, and the keep-screen-on flag set in onResume is cleared so
        // the screen may sleep while the page is in the background.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
        //清除常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked; the empty array from a cancelled request falls
            // into the denied branch, which shows the settings banner.
            case PermissionHelper.REQUEST_CODE: {
                /*
                 * 如果请求被取消，则结果数组为空
                 */
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //请求成功
                    showImageSaveMenu();
                    //权限设置提示区域
                    permissionAll.setVisibility(View.GONE);
                } else {
                    //权限设置提示区域
                    permissionAll.setVisibility(View.VISIBLE);
                    CustomToast.showToastWithIcon(this, "无存储权限，无法下载图片", R.mipmap.ic_launcher);
                }
                break;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the WebView back/forward state that onSaveInstanceState wrote into the same
        // bundle.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //保持页面常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //权限
        if (permissionAll.getVisibility() == View.VISIBLE) {
            // Handles a return from the settings screen: the banner is hidden only if it was
            // showing and access is now granted.
            if (hasStoragePermission()) {
                permissionAll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves WebView history into the bundle so a recreated activity can restore it.
        webView.saveState(outState);
    }

    @Override
    public void onSuccess(String result) {
        dismissLoadingDialog();
    }

    @Override
    public void webPaeChage(String newUrl) {
        System.out.println("############url:" + newUrl);
    }

    @Override
    public void onCollectAdded() {
        // Switches to the cancel icon and marks the item collected, so the next tap opens the
        // removal popup.
        collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        collected = true;
        CustomToast.showToastWithIcon(this, "收藏成功", R.mipmap.ic_launcher);
    }

    // 调整全屏模式下标题的长度
    private void adjustTitleWidth() {
        // Flag 1, the case onClick treats as landscape, gets weight 5 and flag 0 gets 2.5, so the
        // title area gets a larger weight in landscape; any other flag leaves the weight
        // unchanged.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        Button button = new Button(this);
        button.setLayoutParams(layoutParams);
        if (ScreenOrientation.getOrientationFlag(this) == 1) {
            layoutParams.weight = 5f;
        } else if (ScreenOrientation.getOrientationFlag(this) == 0) {
            layoutParams.weight = 2.5f;
        }
        title_contain.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Controls only the logout link: hidden when AppConfig.blank is empty (logged out), shown when
     * logged in and the url equals accountDeletionUrl ignoring case, and otherwise left as the
     * layout sets it.
     */
    private void updateCollectionView() {
        //未登录
        if (TextUtils.isEmpty(AppConfig.blank)) {
            zx.setVisibility(View.GONE);
        } else {
            if (url.equalsIgnoreCase(AppConfig.accountDeletionUrl)) {
                zx.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Used by raiseVolume and lowerVolume; initAudioManager sets it during onCreate.
     */
    public AudioManager audioManager;

    // 初始化管理音量控制的AudioManager
    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void initPresenterAndListeners() {
        BaseApplication.addActivity(this);
        presenter = new MineWebViewActvivityPersenter(this);
        // Long presses on the WebView drive image saving; title_contain also gets this click
        // listener, but onClick has no case for it, so its clicks do nothing.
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
        // The activity is handed to the presenter's WebView setup three times, once for each
        // listener role it fills.
        presenter.configWebView(webView, this, this,this);
        initAudioManager();
    }

    // 长按图片后弹出保存菜单
    private void showImageSaveMenu() {
        // The hit test describes what was last pressed; anything other than an image, or an image
        // inside a link, returns without a menu.
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

        if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return;
        }
        //弹出popWindow
        PopWindowManager.getInstance().showPopWindow(this, new PopClickLisenter() {
            @Override
            public void onCancel() {

            }

            @Override
            public void confirm() {
                // For these hit types getExtra holds the image URL; the downloaded file path is
                // sent to the handler as a what == 1 message instead of being processed inside
                // this callback.
                DownPicUtil.downloadPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                    @Override
                    public void getDownPath(String s) {
                        Log.i("", "######pic:" + s);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = s;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).showAtLocation(webView, Gravity.CENTER, 0, 0);
    }

    // 获取所需数据(显示什么样的页面)
    private void initIntentData() {
        // Expected extras are url, id, title, type and the boolean "cancle" for the initial
        // collected state; with a null intent nothing loads and url stays null.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            contentId = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            contentType = intent.getStringExtra("type");
            collected = intent.getBooleanExtra("cancle", false);
            // Sets the logout link first; the checks below decide the other buttons: no type hides
            // collect, "dynamic" hides collect plus up, down and play, and any other type shows
            // collect.
            updateCollectionView();
            //未指定类型的页面
            if (TextUtils.isEmpty(contentType)) {
                collection.setVisibility(View.INVISIBLE);
            }
            // dynamic 类型的页面
            else if (contentType.equals("dynamic")) {
                collection.setVisibility(View.INVISIBLE);
                up.setVisibility(View.INVISIBLE);
                down.setVisibility(View.INVISIBLE);
                playOrPause.setVisibility(View.INVISIBLE);
            } else {
                collection.setVisibility(View.VISIBLE);
            }
            // 收藏过
            if (collected) {
                // A collected item always shows the button with the cancel icon, overriding any
                // hiding above, so it can still be removed.
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }
            presenter.loadWebUrl(webView, url);
        }
        DebugPrinter.print("##############webUrl:" + url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_webview;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes back inside the WebView while there is history and the current page is not the
            // one first opened; e.g. at history index 2 on a linked page it goes back, but on the
            // start url it falls through to closing or rotating.
            if (webView.copyBackForwardList().getCurrentIndex() > 0 && !webView.getUrl().equals(url)) {
                webView.goBack();
            } else {// 自定义返回键
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    // In landscape the first back press only returns to portrait; a second press
                    // in portrait finishes the activity.
                    ScreenOrientation.setPortrait(this);
                }
            }
        }
        // Back and both volume keys are always reported as handled, so default back and volume
        // handling does not run; other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || super.onKeyDown(keyCode, event);
    }

    private void initPopWindow() {
        // Inflated fresh on each call, so every rebuild gets new views; pop_all and the
        // pop_login_weixin image are hidden, leaving the confirm and cancel content.
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        LinearLayout all = popView.findViewById(R.id.pop_all);
        ImageView login_weixin = popView.findViewById(R.id.pop_login_weixin);
        all.setVisibility(View.GONE);
        login_weixin.setVisibility(View.GONE);
        // The popup covers the full screen size reported by DisplayUtils, and its cancel and
        // confirm clicks reach onClick.
        popWindow = new CustomPopupWindow.Builder(this).setContentView2(popView)
                .setWidth2(DisplayUtils.getScreenSize()[0]).setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, this).setOnClickListener2(R.id.pop_confirm, this).setFocusable2(true)
                .create();
        TextView pop_content = popView.findViewById(R.id.pop_content);
        TextView pop_confirm = popView.findViewById(R.id.pop_confirm);
        TextView pop_cancle = popView.findViewById(R.id.pop_cancle);
        LinearLayout pop_contain = popView.findViewById(R.id.pop_contain);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) pop_contain.getLayoutParams();
        // The first build records the layout's own size; later builds after rotation reapply that
        // recorded size to the new view.
        if (layoutSize[0] == 0) {
            layoutSize[0] = linearLayoutParams.width;
            layoutSize[1] = linearLayoutParams.height;
        } else {
            linearLayoutParams.width = layoutSize[0];
            linearLayoutParams.height = layoutSize[1];
            pop_contain.setLayoutParams(linearLayoutParams);
        }
        if (textSize == 0) {
            textSize = pop_content.getTextSize();
            // textSize / (textSize / 16) is 16 for any nonzero size, e.g. 48 / 3 = 16, so the
            // first build stores 16 and keeps the layout's text sizes, while later builds set all
            // three texts to 16 sp through setTextSize.
            textSize = (float) ((double) textSize / (textSize / 16));
        } else {
            pop_content.setTextSize(textSize);
            pop_confirm.setTextSize(textSize);
            pop_cancle.setTextSize(textSize);
        }
    }

    private void raiseVolume() {
        // Moves the media stream one step and shows the system volume bar.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    private void lowerVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
