/*
 * Shows a web page in this activity and adds native controls around it: collecting and
 * uncollecting, play and step buttons that call page scripts, an orientation toggle, and saving a
 * long-pressed image to the gallery. onCreate wires the views, builds the collect popup, reads the
 * intent extras and asks the presenter to load the url. The presenter later reports back through
 * the view callbacks (onCollectAdded, onCollectRemoved, onProgressChanged, onPageStarted and
 * others). Those callbacks update the shared flags collected and playing, which decide what the
 * next click does. Storage permission is checked before any image is saved, and a permission bar
 * stays visible until the permission is granted.
 */
package com.zenmerix.dongjianpu.ui;

import android.Manifest;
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
import statusbar.tint.StatusBarUtils;

import java.io.FileNotFoundException;

/**
 * 动态谱详情页面
 */
public class DynamicGraphDetailLandActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews,View.OnLongClickListener,WebPageChangedLisenter,HttpDownLoadListener,View.OnClickListener{

    //动态谱id,类型,标题
    public String id,type,title;
    /**
     * Only one loading dialog is kept at a time; null means none is showing, and
     * dismissLoadingDialog resets it to null after closing it.
     */
    public LoadingDialog loadingDialog;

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
    //权限view
    @BindView(R.id.activity_dynamic_webview_permission_all)
    public LinearLayout permissionAll;
    @BindView(R.id.activity_dynamic_webview_permission_start)
    public TextView permissionStart;

    /**
     * This presenter is the one made in initListeners, and every presenter call in this class goes
     * through it.
     */
    public MineWebViewActvivityPersenter presenter;
    //测量popwindow文字大小，并设置
    public float textSize=0;
    //收藏弹框内容区域的宽高
    public int[] popSize=new int[2];
    //收藏专用弹框
    public CustomPopupWindow collectPopup;
    /**
     * Decides what the collection button does: false sends an add request, and true opens the
     * popup that confirms removal.
     */
    public boolean collected=false;
    //音频相关管理
    public AudioManager audioManager;
    //当前音频是否在播放的标识
    public boolean playing=false;
    /**
     * Rebuilt by showPermissionPopup on each long press made without storage permission, so it
     * stays null until the first one.
     */
    public CustomPopupWindow permissionPopup;

    //传入的网页地址
    public String url;


    //下载图片
    public Handler handler=new Handler(){
        // Hands a downloaded file path (what 1, obj the path) to the looper of the thread that
        // built the activity, so the gallery insert and the toast run there whichever thread
        // getDownPath is called on.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                //指定加载下载下来的图片
                String url= (String) msg.obj;
                // The file name is the last path segment, for example "/storage/pics/a.png" gives
                // "a.png".
                String [] all=url.split("/");
                String fileName=all[all.length-1];
                Log.i("","######fileName:"+fileName);
                // If the file cannot be found the method returns before the media scan broadcast
                // and the success toast.
                try {
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                            url, fileName, null);
                } catch (FileNotFoundException e) {
                    Log.i("","################eee:"+e);
                    e.printStackTrace();
                    return;
                }
                //最后通知图库更新
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + url)));
                CustomToast.showToastWithIcon(DynamicGraphDetailLandActvivity.this, "图片保存图库成功", R.mipmap.ic_launcher);
            }
        }
    };


    //下载到本地
    private void saveCurrentImage() {
        // Only an image, or an image inside a link, starts the save flow; in those cases the
        // hit-test extra holds the image url passed to downPic.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            PopWindowManager.getInstance().showPopWindow(DynamicGraphDetailLandActvivity.this, new PopClickLisenter() {
                @Override
                public void confirm() {
                    DownPicUtil.downPic(result.getExtra(),new DownPicUtil.DownFinishListener() {
                        @Override
                        public void getDownPath(String s) {
                            // The path reaches the handler as message what 1, the only code
                            // handleMessage acts on.
                            Log.i("","######pic:"+s);
                            Message message=Message.obtain();
                            message.what=1;
                            message.obj=s;
                            handler.sendMessage(message);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            }).showAtLocation(webView, Gravity.CENTER,0,0);
        }
    }

    @Override
    public void onConnectError() {
        dismissLoadingDialog();
        Toast toast = Toast.makeText(this,getResources().getString(R.string.connect_error), Toast.LENGTH_LONG);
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
    public void collectCancleFailed(String msg) {
        CustomToast.showToastWithIcon(this, msg, R.mipmap.ic_launcher);
    }

    //网页加载进度回调
    @Override
    public void onProgressChanged(int progress) {
        // At 100 the bar is made INVISIBLE rather than GONE, so the layout does not shift when
        // loading ends.
        if (progress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the new intent has no data, getData() returns null and the exception is caught, so
        // the current page stays loaded.
        try {
            webView.loadUrl(intent.getData().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the web view's back and forward state in the bundle so onRestoreInstanceState can
        // rebuild its history.
        webView.saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the state of the WebView
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onSuccess(String code) {
        dismissLoadingDialog();
    }

    @Override
    public MineWebViewActvivityPersenter createPresenter() {
        return new MineWebViewActvivityPersenter(this);
    }

    /**
     * Returns the second field of a dash-split string, for example "a-b-c" gives "b"; input with
     * no dash, or null input, throws inside the try and leaves the result as "".
     */
    public String dealWithUrl(String s) {
        String value="";
        try {
            String[] split = s.split("-");
            value=split[1];
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 是否有WRITE_EXTERNAL_STORAGE权限
     *
     * @return
     */
    public boolean hasStoragePermission() {
        return PermissionUtils.checkPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

//    监听上下音量键来实现控制音量大小
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽掉非按键DOWN的事件
        if (event.getAction() != KeyEvent.ACTION_DOWN){
            // Key-up and repeat-less events other than ACTION_DOWN are passed on untouched, so
            // each press changes the volume once.
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                increaseVolume();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                decreaseVolume();
                break;
        }
        // The event still goes to super after the volume change; onKeyDown then returns true for
        // the volume keys, which marks them as handled.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 增加音量时传入的值为参数1，减少音量传入的值为参数-1
     */
    private void increaseVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    private void decreaseVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onCollectRemoved() {
        // Puts back the default collect background so the button again shows the add state.
        collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
        collected=false;
        CustomToast.showToastWithIcon(this, "取消收藏成功", R.mipmap.ic_launcher);
    }

    @Override
    public void webPaeChage(String url) {
        System.out.println("############url:"+url);
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call repeatedly: after the first call the field is null and nothing happens.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Closes any earlier dialog first so that a second request does not leave an older dialog
        // on screen.
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.createLoading(this,
                getResources().getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // When the user cancels, the field is cleared so a later
                        // dismissLoadingDialog does not touch the cancelled dialog.
                        loadingDialog = null;
                    }
                });
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        DebugPrinter.print("############onPageStarted");
        // Every new page starts in the paused state, which keeps the play icon and the playing
        // flag in step with the freshly loaded script.
        playing=false;
        playOrPause.setImageResource(R.drawable.statelist_play);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
    }

    //收藏成功后回调
    @Override
    public void onCollectAdded() {
        // Switches the button to its remove look; the next click on it now opens the confirm popup
        // instead of adding again.
        collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
        collected=true;
        CustomToast.showToastWithIcon(this, "收藏成功", R.mipmap.ic_launcher);
    }

    @Override
    public void onCollectFailed(String code) {
        CustomToast.showToastWithIcon(this,code,R.mipmap.ic_launcher);
    }

    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_webview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initListeners creates the presenter that initIntentData uses to load the
        // page, and the collect popup must exist before any collection click.
        super.onCreate(savedInstanceState);
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.mainColor_red), false);
        initListeners();//初始化监听器
        initCollectPopup();//初始化收藏弹框
        initIntentData();//初始化intent中的数据
        adjustTitleWidth();//调整标题宽度
    }

    private void initIntentData() {
        Intent intent=getIntent();
        if(intent!=null) {
            url= intent.getStringExtra("url");
            // The id is read as an int extra first; when that gives 0 (missing, or a real 0) the
            // string extra of the same key is used instead.
            id=intent.getIntExtra("id",0)+"";
            if(id.equals("0")) id=intent.getStringExtra("id");
            title=intent.getStringExtra("title");
            type=intent.getStringExtra("type");
            collected=intent.getBooleanExtra("cancle",false);
            updateAgreeVisibility();
            // For type "dynamic" only the collection button is shown and the play and step buttons
            // are hidden; any other non-empty type shows collection, and an empty type hides it.
            if(!TextUtils.isEmpty(type)){
                if(type.equals("dynamic")){
                    collection.setVisibility(View.VISIBLE);
                    up.setVisibility(View.INVISIBLE);
                    down.setVisibility(View.INVISIBLE);
                    playOrPause.setVisibility(View.INVISIBLE);
                }else {
                    collection.setVisibility(View.VISIBLE);
                }
            }else {
                collection.setVisibility(View.INVISIBLE);
            }
            // A page that arrives already collected always shows the button in its remove look,
            // whatever its type.
            if(collected){
                collection.setVisibility(View.VISIBLE);
                collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
            }
            // The page is loaded only when an intent is present, and url may be null when the
            // extra is missing.
            presenter.loadWebUrl(webView,url);
        }
        DebugPrinter.print("##############webUrl:"+url);
    }

    /**
     * 调整标题宽度，适配竖屏横屏屏幕
     */
    private void adjustTitleWidth() {
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) title_contain.getLayoutParams();
        Button button=new Button(this);
        button.setLayoutParams(params);
        // Flag 1 gives the title container weight 5 and flag 0 gives it weight 2.5; any other flag
        // leaves the weight unchanged.
        if(ScreenOrientation.getOrientationFlag(this)== 1){
            params.weight=5;
        }else if(ScreenOrientation.getOrientationFlag(this)== 0){
            params.weight=2.5f;
        }
        title_contain.setLayoutParams(params);
    }

    /**
     * 调整注销按钮显示或者隐藏
     */
    private void updateAgreeVisibility(){
        // An empty AppConfig.blank always hides this view; otherwise it is shown only when the url
        // matches AppConfig.accountDeletionUrl, and left as it is for any other url.
        if(TextUtils.isEmpty(AppConfig.blank)){
            zx.setVisibility(View.GONE);
        }else if(url.equalsIgnoreCase(AppConfig.accountDeletionUrl)){
            zx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Registers the activity with BaseApplication; onDestroy removes it again.
        BaseApplication.addActivity(this);
        presenter=new MineWebViewActvivityPersenter(this);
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
        // The activity is passed as the listeners the presenter wires into the web view, which is
        // how onProgressChanged, onPageStarted and webPaeChage get called.
        presenter.configWebView(webView,this,this,this);
        initAudioManager();
    }

    /**
     * 创建权限弹框
     */
    private void showPermissionPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_permission, null);
        // The popup fills the whole screen and sends its confirm and cancel clicks to onClick as
        // pop_confirm_pm and pop_cancle_pm.
        permissionPopup = new CustomPopupWindow.Builder(this).setContentView2(contentView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle_pm,this)
                .setOnClickListener2(R.id.pop_confirm_pm,this)
                .setFocusable2(true)
                .create();
    }

    //收藏弹框，一个全局
    private void initCollectPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        LinearLayout pop_top= (LinearLayout) contentView. findViewById(R.id.pop_all);
        ImageView pop_top_imageView=contentView.findViewById(R.id.pop_login_weixin);
        pop_top.setVisibility(View.GONE);
        pop_top_imageView.setVisibility(View.GONE);
        collectPopup = new CustomPopupWindow.Builder(this).setContentView2(contentView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle,this)
                .setOnClickListener2(R.id.pop_confirm,this)
                .setFocusable2(true)
                .create();
        TextView context = contentView.findViewById(R.id.pop_content);
        TextView confirm = contentView.findViewById(R.id.pop_confirm);
        TextView cancle = contentView.findViewById(R.id.pop_cancle);
        LinearLayout contain= contentView.findViewById(R.id.pop_contain);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) contain.getLayoutParams();
        // On the first call the container's layout size is recorded; later calls, made after an
        // orientation switch, apply that size again to the new popup's container.
        if(popSize[0]==0){
            popSize[0]=params.width;
            popSize[1]=params.height;
        }else {
            params.width=popSize[0];
            params.height=popSize[1];
            contain.setLayoutParams(params);
        }
        if(textSize==0){
            float textSid0 = context.getTextSize();
            // For any non-zero measured size this is always 16, for example 48/(48/16)=16; later
            // calls set the three texts to 16 in setTextSize's default sp unit.
            textSize = (float) ((double) textSid0/(textSid0/16));
        }else {
            context.setTextSize(textSize);
            confirm.setTextSize(textSize);
            cancle.setTextSize(textSize);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Without permission, API 23 and above show the explanation popup first, and its confirm
        // button asks for storage access; below 23 the long press does nothing.
        if(hasStoragePermission()){
            saveCurrentImage();
        }else {
            if (Build.VERSION.SDK_INT >= 23) {
                showPermissionPopup();
                permissionPopup.showAtLocation(collection, Gravity.CENTER,0,0);
            }
        }
        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PermissionHelper.REQUEST_CODE:{
                // A grant saves the image that was pressed and hides the permission bar; a denial
                // shows the bar, whose start button opens the app's system settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCurrentImage();
                    permissionAll.setVisibility(View.GONE);
                }else {
                    permissionAll.setVisibility(View.VISIBLE);
                    CustomToast.showToastWithIcon(this, "无存储权限，无法下载图片", R.mipmap.ic_launcher);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_dynamic_webview_back:
                finish();
                break;
            case R.id.activity_dynamic_webview_permission_start:
                Intent intent=new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",getPackageName(),null));
                startActivity(intent);
                break;
            case R.id.pop_confirm_pm:
                if(permissionPopup.isShowing()){
                    permissionPopup.dismiss();
                }
                // The helper is constructed with this activity before the static request call; the
                // result comes back in onRequestPermissionsResult under
                // PermissionHelper.REQUEST_CODE.
                new PermissionHelper(this);
                PermissionHelper.requestStoragePermissionsIfNeeded(PermissionHelper.REQUEST_CODE);
                break;
            case R.id.pop_cancle_pm:
                if(permissionPopup.isShowing()){
                    permissionPopup.dismiss();
                }
                break;
            case R.id.activity_yin_si_agree:
                CustomToast.showToastWithIcon(this, "注销成功", R.mipmap.ic_launcher);
                // Stores AppConfig.logoutKey as true in preferences before closing the page.
                PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey,true);
                finish();
                break;
            case R.id.activity_dynamic_webview_down:
                webView.loadUrl("javascript:sub()");
                break;
            case R.id.activity_dynamic_webview_up:
                webView.loadUrl("javascript:plus()");
                break;
            case R.id.activity_dynamic_webview_play:
                // Both branches call the same page function initialize(); only the local flag and
                // the icon differ, so the page script itself toggles playback.
                if(playing){
                    playing=false;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_play);
                }else {
                    //播放
                    playing=true;
                    webView.loadUrl("javascript:initialize()");
                    playOrPause.setImageResource(R.drawable.statelist_pause);
                }
                break;
            case R.id.activity_dynamic_webview_orientation:
                // Flag 1 switches to portrait and flag 0 to landscape; the title weight and the
                // collect popup are then rebuilt for the new size.
                if(ScreenOrientation.getOrientationFlag(this)==1){
                    ScreenOrientation.setPortrait(this);
                }else if(ScreenOrientation.getOrientationFlag(this)==0){
                    ScreenOrientation.setLandSpace(this);
                }
                adjustTitleWidth();
                initCollectPopup();
                break;
            case R.id.pop_cancle:
                if(collectPopup.isShowing()){
                    collectPopup.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if(collectPopup.isShowing()){
                    collectPopup.dismiss();
                }
                // Confirming the popup sends "0" to dispatchCollect, while the collection button
                // sends "1" when the page is not yet collected.
                presenter.dispatchCollect(id,type,"0",title);
                showLoadingDialog();
                break;
            //用于收藏按钮
            case R.id.activity_dynamic_webview_collection:
                //未收藏时直接收藏，已收藏时弹框确认取消收藏
                System.out.println("###########iSCanle:"+collected);
                if(!collected){
                    //判断是否登录（是否有blank）
                    if(TextUtils.isEmpty(AppConfig.blank)){
                        CustomToast.showToastWithIcon(this, "请登录后收藏", R.mipmap.ic_launcher);
                    }else {
                        presenter.dispatchCollect(id,type,"1",title);
                        showLoadingDialog();

                    }
                }else {
                    collectPopup.showAtLocation(collection, Gravity.CENTER,0,0);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            // Goes back in web history only when there is an earlier entry and the current page is
            // not the start url; for example, after following one link from the start page, Back
            // returns to it.
            if (webView.copyBackForwardList().getCurrentIndex() > 0&& !webView.getUrl().equals(url)) {
                webView.goBack();
            } else {
                //没有上一个
                if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                    finish();
                }else {
                    ScreenOrientation.setPortrait(this);
                }
            }
        }
        // Back and both volume keys are always reported as handled; other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Popups are closed on pause so none is left attached to the window while the activity is
        // hidden.
        if(collectPopup.isShowing()){
            collectPopup.dismiss();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(permissionPopup!=null){
            permissionPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with clearFlags in onPause, so the screen is kept on only while the page is in
        // the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the permission bar once the permission has been granted from system settings and
        // the user comes back.
        if(permissionAll.getVisibility()==View.VISIBLE&&hasStoragePermission()){
            permissionAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // The cache and history are cleared before destroy, because the web view cannot be used
        // after destroy.
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        BaseApplication.removeActivity(this);
    }
}
