/*
 * Landscape settings screen for one song: it reads a song id and title from the launching intent
 * and keeps a font-size step and the AppConfig.openJpqKey switch in preferences. It hands the
 * user's choice back to the caller through setResult with an integer "exit" extra: 0 after a
 * successful payment, 1 to ask for login, 2 for back, 3 for a new key (with "newDs") and 4 for
 * print, then finishes. Every activity view and every popup button registers this activity as its
 * listener, so all clicks meet in the one onClick switch. Network work goes through the presenter,
 * which answers through onCollectChanged, onCollectFailed, updateMemberPrice and updatePay. The
 * paid-edit path runs loadMemberPrice, the pay popup, pay and WxPayHelper, and eventMessage
 * receives MessageEvent posts from the EventBus registration made in onCreate.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.MessageEvent;
import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PayMessageEvent;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.persenter.activity.SettingActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.ISettingActivityViews;
import com.zenmerix.dongjianpu.ui.customview.wheelview.WheelView;

import app.config2.AppConfig;
import app.pay.WxPayHelper;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.DebugPrinter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐设置类
 */
public class SettingLandActivity extends BaseActivity<SettingActivityPersenter> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ISettingActivityViews {


    /**
     * Filled by ButterKnife.bind in onCreate; a missing id or wrong view type in
     * activity_setting_land makes binding throw, so layout and field types must match.
     */
    @BindView(R.id.activity_setting_back)
    public LinearLayout back;
    @BindView(R.id.activity_setting_collect)
    public RelativeLayout collect;
    @BindView(R.id.activity_setting_collect_txt)
    public TextView collectTxt;
    @BindView(R.id.activity_setting_switch)
    public Switch mSwitch;
    @BindView(R.id.activity_setting_edit)
    public RelativeLayout edit;
    @BindView(R.id.activity_setting_font_down)
    public TextView fontDown;
    @BindView(R.id.activity_setting_font_up)
    public TextView fontUp;
    @BindView(R.id.activity_setting_font_txt)
    public TextView fontTxt;
    @BindView(R.id.activity_setting_ds)
    public RelativeLayout dsAll;
    @BindView(R.id.activity_setting_ds_txt)
    public TextView dsTxt;
    @BindView(R.id.activity_setting_print)
    public RelativeLayout print;



    /**
     * Stays 0 when the intent has no "id" extra, and is sent as a string such as "0" to the
     * collect and cancel-collect requests.
     */
    public int songId;
    public String songTitle;

    /**
     * Starts false for every new activity, so the first collect tap always sends a collect
     * request; only onCollectChanged changes it.
     */
    public boolean collected = false;
    /**
     * Step index held in 0..5 by the font buttons; loadSettings overwrites it from "font_size"
     * (default 2) before the label is shown.
     */
    public int fontSize = 1;
    /**
     * Maps a step to its label; a step with no entry gives a null label.
     */
    public Map<Integer, String> fontSizeNames;


    /**
     * Null whenever no loading dialog is open; showProgressDialog, dismissProgressDialog and the
     * cancel listener all keep that rule.
     */
    public LoadingDialog progressDialog;

    /**
     * Each show... method builds a new popup and stores it here, so these fields hold the latest
     * instance and stay null until first built, which is why onPause checks each one.
     */
    public CustomPopupWindow cancelCollectPopup;//取消收藏弹窗
    public CustomPopupWindow loginPopup;//登录弹窗
    public CustomPopupWindow dsPopup;//调弹窗
    /**
     * Set by showDsPopup; pop_window_confirm reads it and can only be clicked after that popup was
     * built.
     */
    public WheelView dsWheel;

    public CustomPopupWindow payPopup;
    public CustomPopupWindow payResultPopup;
    /**
     * Message 1 shows payResultPopup centered and schedules message 0 one second later, which
     * dismisses it if still showing.
     */
    public Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (payResultPopup != null && payResultPopup.isShowing()) {
                        payResultPopup.dismiss();
                    }
                    break;
                case 1:
                    // Relies on showPayResultPopup having built the popup just before message 1
                    // was sent.
                    payResultPopup.showAtLocation(collectTxt, Gravity.CENTER, 0, 0);

                    // Dropping any pending dismiss first restarts the one-second timer when a
                    // second result arrives quickly.
                    popupHandler.removeMessages(0);
                    popupHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };



    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_land;
    }

    @Override
    public SettingActivityPersenter createPresenter() {
        return new SettingActivityPersenter(this);
    }

    @Override
    public void showLoading() {
        dismissProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before registerListeners and loadSettings, which both use the bound views.
        ButterKnife.bind(this);
        NavigationBarUtils.hideBottomNavigationBar(this);
        statusbar.tint.StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);

        // Listeners go on before loadSettings, so setChecked there fires onCheckedChanged and
        // writes the same switch value back to preferences.
        registerListeners();
        loadSettings();
    }

    private void loadSettings() {
        // True when the key was never stored.
        boolean pqOpen = PrefsUtils.getBoolean2(this, AppConfig.openJpqKey, true);
        mSwitch.setChecked(pqOpen);

        if (getIntent() != null) {
            songId = getIntent().getIntExtra("id", 0);
            // songTitle stays null when the extra is absent.
            songTitle = getIntent().getStringExtra("title");
        }
        fontSize = PrefsUtils.getInt2(this, "font_size", 2);
        fontSizeNames = mPresenter.getVolumeLabels();
        fontTxt.setText(fontSizeNames.get(fontSize));
    }

    private void registerListeners() {
        // Paired with unregister in onDestroy; eventMessage is the subscriber that makes
        // registration valid.
        EventBus.getDefault().register(this);

        back.setOnClickListener(this);

        edit.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(this);
        collect.setOnClickListener(this);
        fontDown.setOnClickListener(this);
        fontUp.setOnClickListener(this);
        dsAll.setOnClickListener(this);
        print.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the branches that call setResult use this intent; the other cases ignore it.
        Intent tIntent = new Intent();
        switch (v.getId()) {
            case R.id.activity_setting_back:
                tIntent.putExtra("exit",2);
                setResult(RESULT_OK,tIntent);
                finish();
                break;
            case R.id.activity_setting_collect:
                // An empty stored token counts as logged out; collect and paid edit both show the
                // login popup in that case.
                String token = PrefsUtils.getString2(this, AppConfig.netTokenKey, "");
                if (!TextUtils.isEmpty(token)) {
                    if (!collected) {
                        showProgressDialog("收藏中,请稍等...");
                        mPresenter.collectSong("" + songId, songTitle);
                    } else { //取消收藏
                        showCancelCollectPopup();
                        // The edit view serves only as anchor for the window; Gravity.CENTER
                        // places the popup in the middle.
                        cancelCollectPopup.showAtLocation(edit, Gravity.CENTER,0,0);
                    }
                } else {
                    showLoginPopup();
                    loginPopup.showAtLocation(edit, Gravity.CENTER,0,0);
                }
                break;
            //调弹窗
            case R.id.activity_setting_ds:
                showDsPopup();
                dsPopup.showAtLocation(edit, Gravity.CENTER,0,0);
                break;
            //付费编辑
            case R.id.activity_setting_edit:
                String token2 = PrefsUtils.getString2(this, AppConfig.netTokenKey, "");
                DebugPrinter.print("############token:" + token2);
                if (!TextUtils.isEmpty(token2)) {
                    showProgressDialog("加载中...");
                    // The price comes back through updateMemberPrice, which builds and shows the
                    // pay popup.
                    mPresenter.loadMemberPrice();
                } else {
                    showLoginPopup();
                    loginPopup.showAtLocation(edit, Gravity.CENTER,0,0);
                }
                break;
            case R.id.activity_setting_font_down:
                // Lower bound 0; pressing down at 0 still rewrites the label and the stored value.
                if (fontSize > 0) {
                    fontSize--;
                }
                fontTxt.setText(fontSizeNames.get(fontSize));
                PrefsUtils.putInt(this, "font_size", fontSize);
                break;
            case R.id.activity_setting_font_up:
                // Upper bound 5; e.g. at 4 one tap gives 5, and a further tap keeps 5.
                if(fontSize<5){
                    fontSize++;
                }
                fontTxt.setText(fontSizeNames.get(fontSize));
                PrefsUtils.putInt(this,"font_size",fontSize);
                break;
            case R.id.activity_setting_print:
                tIntent.putExtra("exit",4);
                setResult(RESULT_OK,tIntent);
                finish();
                break;
            // The popup buttons below reach this method because each builder registered this
            // activity for them.
            case R.id.pop_cancle:
                cancelCollectPopup.dismiss();
                break;
            case R.id.pop_confirm: //取消收藏
                cancelCollectPopup.dismiss();
                showProgressDialog("取消收藏中,请稍等...");
                // The result arrives in onCollectChanged with a nonzero level, or in
                // onCollectFailed.
                mPresenter.cancleCollect("" + songId);
                break;
            case R.id.pop_login_cancle:
                loginPopup.dismiss();
                break;
            case R.id.pop_login_confirm:
                loginPopup.dismiss();
                tIntent.putExtra("exit",1);
                setResult(RESULT_OK,tIntent);
                finish();
                break;
            case R.id.pop_window_cancle:
                dsPopup.dismiss();
                break;
            case R.id.pop_window_confirm:
                dsPopup.dismiss();
                // Uses the wheel's selected entry from the presenter key list; for an entry "C"
                // the label becomes "C调" and the caller receives "C" in "newDs".
                String currentKey = dsWheel.getSelectedItem();
                dsTxt.setText(currentKey + "调");
                tIntent.putExtra("exit",3);
                tIntent.putExtra("newDs",currentKey);
                setResult(RESULT_OK,tIntent);
                finish();
                break;
            case R.id.popwindow_pay_cancle:
                //取消支付
                payPopup.dismiss();
                break;
            case R.id.popwindow_pay_confirm:
                //支付
                payPopup.dismiss();
                // Fixed request values passed unchanged to the presenter; the reply arrives in
                // updatePay.
                String id = "24";
                String payTime = "7";
                String body = "编辑曲谱";
                String attach = "1";
                showProgressDialog("加载中...");
                mPresenter.pay(id, payTime, body, attach);
                break;
        }
    }

    private void showDsPopup() {
        // Rebuilt on every open, so the wheel always starts at index 0 with no looping and a fresh
        // key list.
        View tView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        dsPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(tView)
                .setFullScreen(true)//撑满屏幕
                .setOnClickListener2(R.id.pop_window_cancle, this)
                .setOnClickListener2(R.id.pop_window_confirm, this)
                .setFocusable2(true)
                .create();
        // Lets the full-screen popup extend past the screen bounds.
        dsPopup.setClippingEnabled(false);

        dsWheel = tView.findViewById(R.id.pop_window_wheel);
        dsWheel.setIsLoop(false);
        List<String> tempList = mPresenter.getKeyList();
        dsWheel.setItems(tempList, 0);

    }

    /**
     * Builds a full-screen pay popup showing the price plus "元", e.g. 12 gives "12元"; the caller
     * must show it.
     */
    private void showPayPopup(int price) {

        View dialogView = LayoutInflater.from(SettingLandActivity.this).inflate(R.layout.popwindow_pay, null);
        String str = price + "元";
        payPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(dialogView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.popwindow_pay_confirm, this)
                .setOnClickListener2(R.id.popwindow_pay_cancle, this)
                .setText2(R.id.popwindow_pay_price, str)
                .setFocusable2(true)
                .create();
    }

    /**
     * 支付结果弹窗 0:成功 1：失败
     *
     * @param state
     */
    private void showPayResultPopup(int state, String price) {
        // 一个自定义的布局，作为显示的内容
        View dialogView = LayoutInflater.from(SettingLandActivity.this).inflate(R.layout.pop_pay, null);
        TextView payTxt = dialogView.findViewById(R.id.pop_pay_content);
        ImageView payImg = dialogView.findViewById(R.id.pop_pay_img);
        payTxt.setText(price);
        if (state == 0) {
            payImg.setImageResource(R.mipmap.pay_sucess);
            payTxt.setText("支付成功");
        } else {
            payImg.setImageResource(R.mipmap.pay_failed);
            payTxt.setText("支付失败");
        }

        // Both width and height use index 0 of getScreenSize, so the popup is square; e.g. 1920
        // gives 640 by 640.
        payResultPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(dialogView)
                .setWidth2(DisplayUtils.getScreenSize()[0] / 3)
                .setHeight2(DisplayUtils.getScreenSize()[0] / 3)
                .setFocusable2(true)
                .create();

    }


    /**
     * 登录弹窗
     */
    private void showLoginPopup() {
        // Full-screen popup whose content text comes from the fragment_search_login string.
        View pView = LayoutInflater.from(SettingLandActivity.this).inflate(R.layout.popwindow_login, null);
        String sTxt = getResources().getString(R.string.fragment_search_login);
        loginPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(pView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_login_cancle, this)
                .setOnClickListener2(R.id.pop_login_confirm, this)
                .setText2(R.id.pop_login_content, sTxt)
                .setFocusable2(true)
                .create();
    }


    /**
     * 取消收藏弹窗
     */
    private void showCancelCollectPopup() {
        View pView = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        // The cancel-collect popup reuses this layout and hides these two views.
        LinearLayout pll = pView.findViewById(R.id.pop_all);
        ImageView pWx = pView.findViewById(R.id.pop_login_weixin);
        pll.setVisibility(View.GONE);
        pWx.setVisibility(View.GONE);

        cancelCollectPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(pView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)
                .setFocusable2(true)
                .create();
    }

    /***
     *
     * 支付结果
     *
     *
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event){
        // State "0" is success, "-1" shows a toast about bad payment parameters, and any other
        // state shows the failure popup.
        if (event!=null){
            if (event.getState().equalsIgnoreCase("0")){
               //支付成功

                PayMessageEvent pEvent = new PayMessageEvent();
                pEvent.setState("0");
                EventBus.getDefault().post(pEvent);

                showPayResultPopup(0,getResources().getString(R.string.pay_success));
                AppConfig.audioReady=true;
                AppConfig.audioPlaying=true;
                // Queues the result popup, then returns exit 0 to the caller and finishes.
                popupHandler.sendEmptyMessage(1);
                Intent tIntent = new Intent();
                tIntent.putExtra("exit",0);
                setResult(RESULT_OK,tIntent);
                finish();
            }else if(event.getState().equalsIgnoreCase("-1")){
                CustomToast.showToastWithIcon(this,"支付参数有误",R.mipmap.ic_launcher);
            }else {
                showPayResultPopup(1,getResources().getString(R.string.pay_cancle));
                // On failure the activity stays open, and the popup closes itself after one second
                // through message 0.
                popupHandler.sendEmptyMessage(1);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the EventBus would keep holding the destroyed activity and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Closes every popup built so far and drops queued handler messages, so nothing is shown
        // or dismissed against a paused window.
        super.onPause();
        if (loginPopup != null) {
            loginPopup.dismiss();
        }
        if (cancelCollectPopup != null) {
            cancelCollectPopup.dismiss();
        }
        if (dsPopup != null) {
            dsPopup.dismiss();
        }
        if (payPopup != null) {
            payPopup.dismiss();
        }
        if (payResultPopup != null) {
            payResultPopup.dismiss();
        }
        popupHandler.removeMessages(0);
        popupHandler.removeMessages(1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugPrinter.print("############isChecked:" + isChecked);
        // Saved at once, so the choice is kept even when the screen is left through back.
        PrefsUtils.putBoolean(this,AppConfig.openJpqKey,isChecked);

    }

    @Override
    public void onCollectChanged(int level) {
        // Level 0 means the song is now collected; any other level is taken as a cancelled
        // collect.
        dismissProgressDialog();
        if (level == 0) {
            CustomToast.showToastWithIcon(this, "收藏成功", R.mipmap.ic_launcher);
            collectTxt.setText("已收藏");
            collected = true;
        } else {
            CustomToast.showToastWithIcon(this, "取消收藏成功", R.mipmap.ic_launcher);
            collectTxt.setText("");
            collected = false;
        }
    }
    /**
     * Nulls the field after dismissing, so repeated calls do nothing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public void showProgressDialog(String content) {
        dismissProgressDialog();
        // Closes any open dialog first so only one exists; the cancelable dialog nulls the field
        // when the user cancels it.
        progressDialog = LoadingDialog.createLoading(this, content, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    @Override
    public void onCollectFailed(int i, String s) {
        dismissProgressDialog();
        CustomToast.showToastWithIcon(this, s, R.mipmap.ic_launcher);
    }

    @Override
    public void updateMemberPrice(PriceNewBean priceBean) {
        // The money string is parsed and cut to an int, e.g. "12.9" gives 12 and shows "12元".
        showPayPopup((int) Double.parseDouble(priceBean.getData().getMoney()));
        payPopup.showAtLocation(edit, Gravity.CENTER, 0, 0);
    }

    @Override
    public void updatePay(PayBean.Data data) {
        // getInstance runs first with this activity as context, then the static pay call uses the
        // data from the presenter.
        WxPayHelper.getInstance(this);
        WxPayHelper.pay(1,data);
    }
}
