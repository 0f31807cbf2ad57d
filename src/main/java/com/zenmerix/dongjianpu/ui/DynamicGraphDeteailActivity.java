/*
 * Shows a web page named by the launching Intent inside a WebView, with a title bar for collecting
 * the item, switching screen orientation, calling page JavaScript, and saving long-pressed images
 * to the gallery. onCreate wires the listeners and the presenter first, then reads the Intent
 * extras and asks the presenter to load the URL. configWebView registers this activity as the
 * listener for page progress and page start, and collect results come back through the view
 * callbacks. A long press on an image goes through the storage permission check, a confirm popup,
 * a download helper and then saveHandler, which inserts the file into MediaStore.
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

import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.interfaces.HttpDownLoadListener;
import com.zenmerix.dongjianpu.interfaces.PopClickLisenter;
import com.zenmerix.dongjianpu.interfaces.WebPageChangedLisenter;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.mvp.persenter.activity.MineWebViewActvivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.MineWebViewActvivityViews;
import com.zenmerix.dongjianpu.utils.DownPicUtil;

import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.config2.AppConfig;
import app.prirarix.util.CustomToast;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PermissionHelper;
import app.prirarix.util.PermissionUtils;
import app.prirarix.util.PopWindowManager;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.ScreenOrientation;
import statusbar.tint.StatusBarUtils;

import java.io.FileNotFoundException;

public class DynamicGraphDeteailActivity extends BaseActivity<MineWebViewActvivityPersenter>
        implements MineWebViewActvivityViews, View.OnLongClickListener, WebPageChangedLisenter,
        HttpDownLoadListener, View.OnClickListener {
    @BindView(R.id.activity_dynamic_webview)
    public WebView webView;
    @BindView(R.id.activity_dynamic_progress)
    public ProgressBar progressBar;
    @BindView(R.id.activity_dynamic_webview_back)
    public ImageView back;
    @BindView(R.id.activity_dynamic_webview_orientation)
    public Button orientation;
    @BindView(R.id.activity_dynamic_webview_title_contain)
    public RelativeLayout title_contain;
    @BindView(R.id.activity_dynamic_webview_collection)
    public TextView collection;

    @BindView(R.id.activity_dynamic_webview_up)
    public ImageView up;
    @BindView(R.id.activity_dynamic_webview_play)
    public ImageView playOrPause;
    @BindView(R.id.activity_dynamic_webview_down)
    public ImageView down;

    @BindView(R.id.activity_yin_si_agree)
    public TextView zx;


    @BindView(R.id.activity_dynamic_webview_permission_all)
    public LinearLayout permissionAll;
    @BindView(R.id.activity_dynamic_webview_permission_start)
    public TextView permissionStart;
    /**
     * itemId is always kept as a string, whether the Intent carried the id as an int or a string;
     * webUrl is the first page, which back handling treats as the root.
     */
    public String contentType, itemId, title, webUrl;
    /**
     * 0 means the popup text size has not been captured yet; initCancelPopup fills it on the first
     * build and applies it on later rebuilds.
     */
    public float popTextSize = 0;
    /**
     * Width and height of the popup container from the first build, reapplied when the popup is
     * rebuilt after an orientation toggle; a width of 0 means not yet captured.
     */
    public int popSize[] = new int[2];
    /**
     * When true, the collect button opens the cancel-confirm popup instead of sending a collect
     * request; set from the "cancle" extra and then only by onCollectAdded and onCollectRemoved.
     */
    public boolean isCollected = false;
    public CustomPopupWindow cancelPopup,permissionPopup;
    /**
     * At most one dialog at a time: showLoadingDialog dismisses any current one first, and null
     * means none is showing.
     */
    public LoadingDialog progressDialog;
    /**
     * Assigned in initListeners; initData calls loadWebUrl on it, so initListeners must run before
     * initData.
     */
    public MineWebViewActvivityPersenter presenter;
    /**
     * Tracks only which icon the play button shows; the page script decides what initialize()
     * actually does.
     */
    public boolean isPlaying =false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_webview;
    }

    @Override
    public MineWebViewActvivityPersenter createPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏虚拟按键
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);
        // Order matters: initListeners creates the presenter and configures the WebView, and
        // initData then uses that presenter to load the URL.
        initListeners();
        initCancelPopup();
        initData();
        adjustLayoutWeight();
    }

    /**
     * Static setter so the dialog's cancel listener can clear the field; after cancel,
     * dismissLoadingDialog no longer touches a dialog that is already gone.
     */
    public static LoadingDialog setProgressDialog(DynamicGraphDeteailActivity dynamicGraphDeteailActivity, LoadingDialog loadingDialog) {
        dynamicGraphDeteailActivity.progressDialog = loadingDialog;
        return loadingDialog;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing first keeps a dialog from outliving its window; the WebView is cleared and
        // destroyed last, and the activity is removed from the list that initListeners added it
        // to.
        dismissLoadingDialog();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Check if the key event was the Back button and if there's history
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();

            // Goes back only when there is history and the current page is not the start URL. Once
            // the user is back at webUrl, Back leaves the screen even if older history entries
            // exist.
            if (mWebBackForwardList.getCurrentIndex() > 0 && !webView.getUrl().equals(webUrl))
                webView.goBack();
            else {
                // On the root page, Back first returns a landscape screen to portrait, and only a
                // second press in portrait finishes the activity.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    ScreenOrientation.setPortrait(this);
                }
            }


            return true;
        }
        // Volume keys are consumed here so the system does not also change the volume; the change
        // itself already happened in dispatchKeyEvent, which sees the key before onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The WebView's back/forward state is stored in the same bundle, so a recreated activity
        // can restore its history in onRestoreInstanceState.
        webView.saveState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onCollectFailed(String msg) {
        CustomToast.showToastWithIcon(this, msg, R.mipmap.ic_launcher);
    }

    @Override
    public void collectCancleFailed(String msg) {
        CustomToast.showToastWithIcon(this, msg, R.mipmap.ic_launcher);
    }

    @Override
    public void onCollectRemoved() {
        //如果展示取消收藏所以背景会不同
        collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        isCollected = false;
        CustomToast.showToastWithIcon(this, "取消收藏成功", R.mipmap.ic_launcher);
    }

    @Override
    public void onConnectError() {
        // Any loading dialog is closed before the centred long toast, so a failed request does not
        // leave the spinner up.
        dismissLoadingDialog();
        Toast toast = Toast.makeText(this, getResources().getString(R.string.connect_error), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }


    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onSuccess(String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void onFailure() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading both only dismiss; the dialog is shown only through
        // showLoadingDialog after a collect or cancel request.
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        DebugPrinter.print("###############newProgress:"+newProgress);
        // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its space and the layout
        // does not jump. Any other value, for example 40, shows the bar and sets it to 40.
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);//设置进度值
        }

    }

    @Override
    public void webPaeChage(String url) {
        System.out.println("############url:" + url);
    }


    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void onCollectAdded() {
        collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        isCollected = true;
        CustomToast.showToastWithIcon(this, "收藏成功", R.mipmap.ic_launcher);

    }

    @Override
    public void showLoadingDialog() {
        dismissLoadingDialog();
        // The dialog is cancelable, and its cancel listener nulls progressDialog through the
        // static setter.
        progressDialog = LoadingDialog.createLoading(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setProgressDialog(DynamicGraphDeteailActivity.this, null);
            }
        });
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        DebugPrinter.print("############onPageStarted");
        // A new page load resets the play button to its play icon, because the new page starts
        // with no playback that the activity knows of.
        isPlaying = false;
        playOrPause.setImageResource(R.drawable.statelist_play);
    }


    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the permission banner when the user comes back from system settings with storage
        // permission now granted.
        if (permissionAll.getVisibility() == View.VISIBLE && hasStoragePermission()) {
            permissionAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Popups are dismissed when the activity pauses so they are not left attached to a window
        // that is going away; permissionPopup is null until the first long press without
        // permission.
        if (cancelPopup.isShowing()) {
            cancelPopup.dismiss();
        }
        // Matches the flag added in onResume, so the screen stays on only while this page is in
        // the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (permissionPopup != null) {
            permissionPopup.dismiss();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // With permission the image is saved right away. On API 23+ without it, an explanation
        // popup appears first. Below 23 nothing happens. Returning true consumes the long press in
        // every case.
        if (hasStoragePermission()) {
            savePicture();
        } else if (Build.VERSION.SDK_INT >= 23) {
            initPermissionPopup();
            permissionPopup.showAtLocation(collection, Gravity.CENTER, 0, 0);
        }
        return true;
    }


    /**
     * Created during construction, so it is bound to the UI thread's looper; the download callback
     * posts here, so the MediaStore insert and the toast run on that thread.
     */
    public Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String path = (String) msg.obj;
                // The file name is the last path segment, e.g. "/sdcard/pics/a.jpg" splits into
                // ["", "sdcard", "pics", "a.jpg"] and gives "a.jpg".
                String[] names = path.split("/");
                String fileName = names[names.length - 1];

                Log.i("", "######fileName:" + fileName);
                try {
                    // insertImage copies the file into the gallery. If the file is missing it
                    // throws FileNotFoundException and the handler returns without the scan
                    // broadcast or the success toast.
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), path, fileName, null);
                } catch (FileNotFoundException e) {
                    Log.i("", "################eee:" + e);
                    e.printStackTrace();
                    return;
                }
                // The scan broadcast asks the media scanner to index the downloaded file itself,
                // in addition to the copy inserted into MediaStore above.
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + path)));
                CustomToast.showToastWithIcon(DynamicGraphDeteailActivity.this, "图片保存图库成功", R.mipmap.ic_launcher);
            }
        }
    };

    public boolean hasStoragePermission() {
        // Checks WRITE_EXTERNAL_STORAGE only; both the long-press path and onResume use it to
        // decide whether the permission banner is needed.
        return PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    //保存长按的图片
    private void savePicture() {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // Only image hits are handled, and for these two hit types getExtra returns the image URL.
        // Long presses on text or plain links do nothing.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框

            PopWindowManager.getInstance().showPopWindow(this, new PopClickLisenter() {
                @Override
                public void confirm() {
                    // hitTestResult is captured when the long press happens, so the URL downloaded
                    // after confirm is the one that was pressed, even if the page changes
                    // meanwhile.
                    DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String path) {
                            Log.i("", "######pic:" + path);
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = path;
                            saveHandler.sendMessage(message);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            }).showAtLocation(webView, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Returns the second dash-separated piece, e.g. "abc-123-x" gives "123". With no dash, or a
     * null url, the exception is caught and "" is returned.
     */
    public String dealWithUrl(String url) {
        String result;
        try {
            result = url.split("-")[1];
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Reuses this WebView for a new Intent. A missing data URI throws, the exception is
            // caught, and the current page stays.
            webView.loadUrl(intent.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN changes the volume, so holding a key repeats the change while the
        // ACTION_UP is ignored; the event still goes to super, which leads to onKeyDown consuming
        // it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    raiseVolume();
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    lowerVolume();
                    break;
                default:
                    break;
            }

        }
        return super.dispatchKeyEvent(event);
    }


    public AudioManager audioManager;

    private void raiseVolume() {
        // STREAM_MUSIC is adjusted one step with the system volume UI shown; audioManager is set
        // in initAudioManager from initListeners, so key events before onCreate finishes would
        // find it null.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    private void lowerVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("url");
            DebugPrinter.print("##########webUrl:"+webUrl);
            // The id may come as an int or a string extra. An int 42 gives "42". A missing int
            // gives the default 0, so "0" falls back to the string extra, which may be null.
            itemId = intent.getIntExtra("id", 0) + "";
            if(itemId.equals("0")){
                itemId = intent.getStringExtra("id");
            }
            title = intent.getStringExtra("title");
            DebugPrinter.print("##########id:"+itemId);

            contentType = intent.getStringExtra("type");
            isCollected = intent.getBooleanExtra("cancle",false);
            // Runs after webUrl is read, because checkAgreeVisibility compares webUrl against a
            // configured URL.
            checkAgreeVisibility();
            // No type hides the collect button. "dynamic" shows it and hides the up, down and play
            // controls. Any other type shows collect and keeps the playback controls.
            if(TextUtils.isEmpty(contentType)){
                collection.setVisibility(View.INVISIBLE);
            }else if(contentType.equals("dynamic")){
                collection.setVisibility(View.VISIBLE);
                up.setVisibility(View.INVISIBLE);
                down.setVisibility(View.INVISIBLE);
                playOrPause.setVisibility(View.INVISIBLE);
            }else{
                collection.setVisibility(View.VISIBLE);
            }

            // An item passed in as already collected always shows the collect button with the
            // cancel icon, even when its type would hide it.
            if (isCollected) {
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }
            presenter.loadWebUrl(webView,webUrl);

        }
        DebugPrinter.print("##############webUrl:"+webUrl);
    }

    private void adjustLayoutWeight() {
        // The same LayoutParams object is changed and set again, so the new weight takes effect
        // through setLayoutParams.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        Button permissionStart = new Button(this);
        permissionStart.setLayoutParams(lParams);
        // Orientation flag 1 gives the title area weight 5, and flag 0 gives 2.5; any other flag
        // keeps the current weight.
        if (ScreenOrientation.getOrientationFlag(this) == 1) {
            lParams.weight = 5;
        } else if (ScreenOrientation.getOrientationFlag(this) == 0) {
            lParams.weight = 2.5f;
        }
        title_contain.setLayoutParams(lParams);
    }

    private void checkAgreeVisibility() {
        // zx stays hidden when AppConfig.blank is empty. It becomes visible only on the page whose
        // URL matches accountDeletionUrl, ignoring case. Otherwise it keeps its layout visibility.
        if(TextUtils.isEmpty(AppConfig.blank)){//若未登录，则不显示
            zx.setVisibility(View.GONE);
        }else if(webUrl.equalsIgnoreCase(AppConfig.accountDeletionUrl)){
            zx.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        // Registers this activity in BaseApplication's list; onDestroy removes it again.
        BaseApplication.addActivity(this);
        presenter = new MineWebViewActvivityPersenter(this);
        // One click handler serves every button here and the popup buttons, which onClick tells
        // apart by view id.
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
        //将webview与本类绑定，绑定了进度响应的监听器
        presenter.configWebView(webView,this,this,this);


        initAudioManager();
    }
    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    private void initPermissionPopup() {
        View pop_update = LayoutInflater.from(this).inflate(R.layout.pop_permission, null);

        // Full-screen popup whose cancel and confirm buttons route to onClick; it is rebuilt on
        // every long press that lacks permission.
        permissionPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(pop_update)//布局
                .setWidth2(DisplayUtils.getScreenSize()[0])//宽度
                .setHeight2(DisplayUtils.getScreenSize()[1])//高度
                .setOnClickListener2(R.id.pop_cancle_pm, this)
                .setOnClickListener2(R.id.pop_confirm_pm, this)
                .setFocusable2(true)//触摸点为空时是否隐藏掉弹出窗口
                .create();//创建
    }

    private void initCancelPopup() {
        View pop_update = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        // These two sections of the shared popup layout are hidden, so only the content text and
        // the cancel/confirm buttons show.
        LinearLayout pop_all = pop_update.findViewById(R.id.pop_all);
        ImageView pop_weixin = pop_update.findViewById(R.id.pop_login_weixin);
        pop_all.setVisibility(View.GONE);
        pop_weixin.setVisibility(View.GONE);

        cancelPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(pop_update)//布局
                .setWidth2(DisplayUtils.getScreenSize()[0])//宽度
                .setHeight2(DisplayUtils.getScreenSize()[1])//高度
                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)
                .setFocusable2(true)//触摸点为空时是否隐藏掉弹出窗口
                .create();//创建


        TextView content = pop_update.findViewById(R.id.pop_content);
        TextView confirm = pop_update.findViewById(R.id.pop_confirm);
        TextView cancle = pop_update.findViewById(R.id.pop_cancle);

        LinearLayout pop_contain = pop_update.findViewById(R.id.pop_contain);
        LinearLayout.LayoutParams lprams = (LinearLayout.LayoutParams) pop_contain.getLayoutParams();


        // The first build records the container's layout size, and later builds reapply it, so the
        // dialog body keeps one size across orientation changes.
        if (popSize[0] == 0) {
            popSize[0] = lprams.width;
            popSize[1] = lprams.height;
        } else {
            lprams.width = popSize[0];
            lprams.height = popSize[1];
            pop_contain.setLayoutParams(lprams);
        }

        if (popTextSize == 0) {
            popTextSize = content.getTextSize();
            // For any nonzero text size this gives 16, e.g. 48 / (48 / 16) = 16. The value is only
            // stored on the first build and applied as text size on later builds.
            popTextSize = (float) (popTextSize / (popTextSize / 16.0f));
        } else {
            content.setTextSize(popTextSize);
            confirm.setTextSize(popTextSize);
            cancle.setTextSize(popTextSize);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_dynamic_webview_back:
                finish();
                break;
            case R.id.activity_dynamic_webview_orientation:
                // Flag 1 switches to portrait and flag 0 to landscape. The title weight and the
                // screen-sized popup are then rebuilt for the new orientation.
                if (ScreenOrientation.getOrientationFlag(this) == 1) {
                    ScreenOrientation.setPortrait(this);
                } else if (ScreenOrientation.getOrientationFlag(this) == 0) {
                    ScreenOrientation.setLandSpace(this);
                }
                adjustLayoutWeight();
                initCancelPopup();
                break;
            case R.id.activity_dynamic_webview_collection:
                System.out.println("###########iSCanle:" + isCollected);

                // Not collected: a collect request with "1" is sent only when AppConfig.blank is
                // set, otherwise a login toast appears. Already collected: the confirm popup
                // appears, and its confirm button sends "0".
                if (!isCollected) {
                    //需要验证登陆状态
                    if(TextUtils.isEmpty(AppConfig.blank)){
                        CustomToast.showToastWithIcon(DynamicGraphDeteailActivity.this,"请登录后收藏",R.mipmap.ic_launcher);
                    }else{
                        presenter.dispatchCollect(itemId,
                                contentType,"1", title);
                        showLoadingDialog();
                    }
                } else {
                    cancelPopup.showAtLocation(collection, Gravity.CENTER, 0, 0);
                }

                break;
            case R.id.activity_dynamic_webview_permission_start: {
                //跳转到应用详情页开启权限
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            }
            case R.id.activity_dynamic_webview_up:
                //调用js函数
                webView.loadUrl("javascript:plus()");
                break;
            case R.id.activity_dynamic_webview_play:
                // Both branches call the same initialize() script; only the local flag and the
                // icon alternate, so the page function has to handle pause and resume itself.
                if (isPlaying) {
                    isPlaying = false;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_play);
                } else {
                    isPlaying = true;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_pause);
                }
                break;
            case R.id.activity_dynamic_webview_down:
                webView.loadUrl("javascript:sub()");
                break;
            case R.id.activity_yin_si_agree:
                CustomToast.showToastWithIcon(this, "注销成功", R.mipmap.ic_launcher);
                // Stores true under AppConfig.logoutKey in preferences and closes the page; the
                // request itself is not sent from this activity.
                PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey, true);
                finish();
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

                // The helper is built with this activity before the static request is made; the
                // answer comes back in onRequestPermissionsResult with REQUEST_CODE.
                new PermissionHelper(this);
                PermissionHelper.requestStoragePermissionsIfNeeded(PermissionHelper.REQUEST_CODE);
                break;

            case R.id.pop_cancle:
                if (cancelPopup.isShowing()) {
                    cancelPopup.dismiss();
                }
                break;
            case R.id.pop_confirm://点击了取消收藏
                if (cancelPopup.isShowing()) {
                    cancelPopup.dismiss();
                }
                // isCollected is not changed here; it becomes false only when onCollectRemoved
                // reports success.
                presenter.dispatchCollect(itemId,
                        contentType,"0", title);
                showLoadingDialog();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // When the request is granted, savePicture runs again on the WebView's current hit
            // test, and the banner is hidden. When it is denied or there are no results, the
            // banner and a toast show the way to settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePicture();
                permissionAll.setVisibility(View.GONE);
            } else {
                permissionAll.setVisibility(View.VISIBLE);
                CustomToast.showToastWithIcon(this, "无存储权限，无法下载图片", R.mipmap.ic_launcher);
            }
        }
    }
}
