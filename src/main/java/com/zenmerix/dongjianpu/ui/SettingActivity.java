/*
 * A song's settings screen that saves a reminder switch and a font-size level, picks a musical key
 * from a wheel, collects or uncollects the song, and starts a paid edit flow through WeChat pay.
 * Every tap, including taps in the popups, goes through one onClick switch. Network work goes to
 * the presenter, which answers through the ISettingActivityViews callbacks, and pay results arrive
 * as EventBus MessageEvents. Several actions return an Intent carrying an int "exit" code through
 * setResult and then finish, so the calling screen decides what follows. Popups are rebuilt each
 * time they open and are dismissed in onPause.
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
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import app.pay.WxPayHelper;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;

import statusbar.tint.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

//设置选项激活页
public class SettingActivity extends BaseActivity<SettingActivityPersenter>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ISettingActivityViews {
    /**
     * ButterKnife fills these fields in onCreate through the generated binding, which assigns them
     * directly, so they cannot be private.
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
    public RelativeLayout edit ;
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
     * Holds the one visible loading dialog, or null when none is shown; both dismissProgressDialog
     * and the dialog's cancel listener reset it.
     */
    public LoadingDialog progressDialog;
    /**
     * Each popup field holds the last instance its show method built and stays null until that
     * popup is first opened, which is why onPause checks each one for null.
     */
    public CustomPopupWindow loginPopup;
    public CustomPopupWindow dsPopup;
    public CustomPopupWindow payPopup;
    public CustomPopupWindow cancelCollectPopup;
    public CustomPopupWindow payResultPopup;
    /**
     * Read from the launching intent in initData, defaulting to 0, and sent to the presenter as a
     * string when collecting or cancelling.
     */
    public int id;
    public String title;
    /**
     * Decides whether a collect tap adds the song or asks to cancel; only onCollectChanged changes
     * it.
     */
    public boolean collected = false;
    /**
     * Clamped to 0..5 in onClick; initData overwrites this start value with the saved level.
     */
    public int fontSize = 1;//字号档位，0-5
    public Map<Integer, String> fontSizeNames;
    public WheelView dsWheel;//选调轮盘
    /**
     * Message 1 shows payResultPopup centred and schedules message 0 one second later to dismiss
     * it; removing pending 0 messages first restarts that 1000 ms timer, so an older dismiss
     * cannot close a newly shown popup early.
     */
    public Handler handler = new Handler() {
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
                    // Requires payResultPopup to have been built first, which eventMessage does
                    // through showPayResultPopup before sending message 1.
                    payResultPopup.showAtLocation(collectTxt, Gravity.CENTER, 0, 0);
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingActivityPersenter createPresenter() {
        return new SettingActivityPersenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bind must come before bindListeners and initData, since both use the bound views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NavigationBarUtils.hideBottomNavigationBar(this);//底部虚拟按键设置
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);
        bindListeners();
        initData();
    }

    private void initData() {//显示恢复上次关闭选项
        // A missing preference counts as on.
        boolean isOpen = PrefsUtils.getBoolean2(this, AppConfig.openJpqKey, true);
        // The listener is already attached by bindListeners, so this call can fire
        // onCheckedChanged, which only writes the just-read value back.
        mSwitch.setChecked(isOpen);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
            title = getIntent().getStringExtra("title");
            String currentDs = getIntent().getStringExtra("ds");
            // An absent or empty "ds" extra falls back to C, so the label reads "C调"; an extra of
            // "G" gives "G调".
            if (TextUtils.isEmpty(currentDs)) {
                currentDs = "C";
            }
            dsTxt.setText(currentDs + "调");
        }

        // Level 2 is used when nothing was saved; the label comes from the presenter's
        // level-to-name map.
        fontSize = PrefsUtils.getInt2(this, "font_size", 2);
        fontSizeNames = presenter.getVolumeLabels();//字号
        fontTxt.setText(fontSizeNames.get(fontSize));
    }

    private void bindListeners() {
        // Needed for eventMessage to receive pay results; onDestroy unregisters it.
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

    /**
     * Only builds the popup; the caller shows it. Hiding pop_all and the WeChat image leaves just
     * the cancel and confirm buttons, whose clicks go to onClick.
     */
    private void showCancelCollectPopup() {//查看取消收藏弹窗
        //创建PopupWindow
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        LinearLayout popAll = view.findViewById(R.id.pop_all);
        ImageView login = view.findViewById(R.id.pop_login_weixin);
        popAll.setVisibility(View.GONE);
        login.setVisibility(View.GONE);
        cancelCollectPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)
                .setFocusable2(true)
                .create();
    }

    /**
     * Builds a full-screen key picker with clipping disabled; the wheel does not loop, starts at
     * index 0 of the presenter's key list, and its selection is read on confirm.
     */
    private void showDsPopup() {
        //创建PopupWindow
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        dsPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setFullScreen(true)
                .setOnClickListener2(R.id.pop_window_cancle, this)
                .setOnClickListener2(R.id.pop_window_confirm, this)
                .setFocusable2(true)
                .create();
        dsPopup.setClippingEnabled(false);
        dsWheel = view.findViewById(R.id.pop_window_wheel);
        dsWheel.setIsLoop(false);
        List<String> dsList = presenter.getKeyList();
        dsWheel.setItems(dsList, 0);
    }

    /**
     * The price is shown as whole units plus "元", so 30 becomes "30元"; confirm and cancel route to
     * onClick.
     */
    private void showPayPopup(int price) {//显示支付弹窗
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_pay, null);
        String priceStr = price+ "元";
        payPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.popwindow_pay_confirm, this)
                .setOnClickListener2(R.id.popwindow_pay_cancle, this)
                .setText2(R.id.popwindow_pay_price, priceStr)
                .setFocusable2(true)
                .create();
    }

    /**
     * An id of 0 selects the success icon and label, and any other id selects the failure pair.
     * The popup is a square one third of the screen width per side, so a 1080 px wide screen gives
     * 360 × 360.
     */
    private void showPayResultPopup(int id, String msg) {//显示支付结果弹窗
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay, null);
        TextView txt = view.findViewById(R.id.pop_pay_content);
        ImageView img = view.findViewById(R.id.pop_pay_img);
        txt.setText(msg);
        if (id == 0) {
            img.setImageResource(R.mipmap.pay_sucess);
            txt.setText("支付成功");
        } else {
            img.setImageResource(R.mipmap.pay_failed);
            txt.setText("支付失败");
        }
        payResultPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0] / 3)
                .setHeight2(DisplayUtils.getScreenSize()[0] / 3)
                .setFocusable2(true)
                .create();
    }

    /**
     * Full-screen login prompt whose text comes from a string resource; both buttons route to
     * onClick.
     */
    private void showLoginPopup() {
        //创建PopupWindow
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_login, null);
        String content = getResources().getString(R.string.fragment_search_login);
        loginPopup = new CustomPopupWindow.Builder(this)
                .setContentView2(view)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_login_cancle, this)
                .setOnClickListener2(R.id.pop_login_confirm, this)
                .setText2(R.id.pop_login_content, content)
                .setFocusable2(true)
                .create();
    }

    @Override
    public void showLoading() {
        dismissProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {//消息监听
        if (messageEvent != null) {
            if(messageEvent.getState().equalsIgnoreCase("0")){//支付成功
                // On success, a PayMessageEvent with state "0" is rebroadcast for other
                // subscribers, and the AppConfig audio flags are set before the activity returns
                // exit code 0 and finishes.
                PayMessageEvent message = new PayMessageEvent();
                message.setState("0");
                EventBus.getDefault().post(message);
                showPayResultPopup(0, this.getResources().getString(R.string.pay_success));
                AppConfig.audioReady = true;
                AppConfig.audioPlaying = true;
                handler.sendEmptyMessage(1);
                Intent intent = new Intent();
                intent.putExtra("exit", 0);
                setResult(RESULT_OK, intent);
                finish();
            }else if(messageEvent.getState().equalsIgnoreCase("-1")){//支付出错
                CustomToast.showToastWithIcon(this, "支付参数有误", R.mipmap.ic_launcher);
            }else{//支付取消
                // A cancel shows the failure popup through handler message 1, which removes it
                // again after one second.
                showPayResultPopup(1, this.getResources().getString(R.string.pay_cancle));
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onCollectChanged(int level) {//显示收藏结果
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

    public void showProgressDialog(String txt) {//显示加载对话框
        // Dismissing first keeps at most one loading dialog open; the dialog can be cancelled, and
        // cancelling clears the field.
        dismissProgressDialog();
        progressDialog = LoadingDialog.createLoading(SettingActivity.this, txt, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    public void dismissProgressDialog() {//关闭加载对话框
        // Nulling after dismiss makes repeated calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onCollectFailed(int sta, String msg) {
        dismissProgressDialog();
        CustomToast.showToastWithIcon(this, msg, R.mipmap.ic_launcher);
    }

    @Override
    public void updateMemberPrice(PriceNewBean priceNewBean) {
        // The money string is parsed and then truncated toward zero, so "29.9" shows as "29元"; a
        // non-numeric string makes Double.parseDouble throw NumberFormatException.
        double price = Double.parseDouble(priceNewBean.getData().getMoney());
        int p = (int) price;
        showPayPopup(p);
        payPopup.showAtLocation(edit, Gravity.CENTER, 0, 0);//在中间显示弹窗
    }

    @Override
    public void updatePay(PayBean.Data data) {
        // getInstance is given this activity before the static pay call; the leading 1 is passed
        // unchanged.
        WxPayHelper.getInstance(this);
        WxPayHelper.pay(1, data);
    }

    @Override
    public void onPause() {
        // Dismisses every popup built so far and drops pending handler messages, so no delayed
        // show or dismiss runs while paused.
        super.onPause();
        if (loginPopup != null)
            loginPopup.dismiss();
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
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindListeners.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugPrinter.print("############isChecked:" + isChecked);
        // Writes to the same key initData reads, so the switch state carries over to the next
        // launch.
        PrefsUtils.putBoolean(this, AppConfig.openJpqKey, isChecked);
    }

    @Override
    public void onClick(View v) {
        // One result Intent is shared by all cases. Its exit codes are 2 for back, 1 for login, 3
        // for a new key (with "newDs"), 4 for print, and 0 for pay success in eventMessage.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.activity_setting_back:
                intent.putExtra("exit", 2);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_setting_collect:
                String token = PrefsUtils.getString2(this, AppConfig.netTokenKey, "");
                // An empty token leads to the login prompt and no presenter call.
                if (TextUtils.isEmpty(token)) {//token为空，未登录
                    showLoginPopup();
                    loginPopup.showAtLocation(edit, Gravity.CENTER, 0, 0);//在中间显示弹窗
                } else {
                    if (collected) {
                        showCancelCollectPopup();
                        cancelCollectPopup.showAtLocation(edit, Gravity.CENTER, 0, 0);//在中间显示弹窗
                    } else {
                        // The loading dialog stays open until onCollectChanged or onCollectFailed
                        // dismisses it.
                        showProgressDialog("收藏中,请稍等...");
                        // The id is turned into a string by concatenation, so 0 becomes "0".
                        presenter.collectSong(""+id,title);
                    }
                }
                break;
            case R.id.activity_setting_edit:
                token = PrefsUtils.getString2(this, AppConfig.netTokenKey, "");
                DebugPrinter.print("############token:" + (TextUtils.isEmpty(token) ? "" : "***"));
                if (TextUtils.isEmpty(token)) {//token为空，未登录
                    showLoginPopup();
                    loginPopup.showAtLocation(edit, Gravity.CENTER, 0, 0);//在中间显示弹窗
                } else {
                    showProgressDialog("加载中...");
                    // The price result arrives in updateMemberPrice, which opens the pay popup.
                    presenter.loadMemberPrice();
                }
                break;
            case R.id.activity_setting_font_down:
                // At level 0 the count stays at 0, but the label is still refreshed and the level
                // saved; from 1, taps give 0, then 0.
                if (fontSize > 0) {
                    fontSize--;
                }
                fontTxt.setText(fontSizeNames.get(fontSize));
                PrefsUtils.putInt(this, "font_size", fontSize);
                break;
            case R.id.activity_setting_font_up:
                // The upper bound is 5, mirroring the lower bound of 0 in the decrease case.
                if (fontSize < 5) {
                    fontSize++;
                }
                fontTxt.setText(fontSizeNames.get(fontSize));
                PrefsUtils.putInt(this, "font_size", fontSize);
                break;
            case R.id.activity_setting_ds:
                // A new picker is built on each tap, so the wheel starts again at index 0.
                showDsPopup();
                dsPopup.showAtLocation(edit, Gravity.CENTER, 0, 0);//在中间显示弹窗
                break;
            case R.id.pop_cancle:
                cancelCollectPopup.dismiss();
                break;
            case R.id.pop_confirm:
                // Confirming a cancellation runs the same loading and callback path as collecting.
                cancelCollectPopup.dismiss();
                showProgressDialog("取消收藏中,请稍等...");
                presenter.cancleCollect(""+id);
                break;
            case R.id.pop_login_cancle:
                loginPopup.dismiss();
                break;
            case R.id.pop_login_confirm:
                loginPopup.dismiss();
                // Exit code 1 hands login to the calling screen.
                intent.putExtra("exit", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.pop_window_cancle:
                dsPopup.dismiss();
                break;
            case R.id.pop_window_confirm:
                dsPopup.dismiss();
                // The picked key updates the label and is returned under "newDs" with exit code 3.
                String now = dsWheel.getSelectedItem();
                dsTxt.setText(now + "调");
                intent.putExtra("exit", 3);
                intent.putExtra("newDs", now);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_setting_print://打印曲谱
                intent.putExtra("exit", 4);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.popwindow_pay_cancle:
                payPopup.dismiss();
                break;
            case R.id.popwindow_pay_confirm:
                payPopup.dismiss();
                showProgressDialog("加载中...");
                // The fixed arguments are passed to the presenter unchanged.
                presenter.pay("24", "7", "编辑曲谱", "1");
                break;

        }
    }
}
