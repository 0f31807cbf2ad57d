/*
 * Shows a membership purchase screen with two plans, fills in their prices from saved local
 * settings or from the presenter, and starts a payment order for the chosen plan. onCreate wires
 * clicks and the default selection, then asks the presenter for local settings, whose answer
 * arrives in updateLocalPrice; price answers fill the views through updateMemberPrice and
 * updateMemberPriceForever. Tapping open turns the shown price into cents and asks the presenter
 * to create an order, whose data comes back through updatePay and is handed to WxPayHelper.
 * Payment outcomes arrive through an EventBus subscription or updatePayState; each builds a result
 * popup that the handler shows and hides after one second.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.MessageEvent;
import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PayMessageEvent;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.mvp.persenter.activity.MemberActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.MemberActivityViews;

import app.config2.AppConfig;
import app.pay.WxPayHelper;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;
import statusbar.tint.StatusBarUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户会费
 */
public class MemberLandActivity extends BaseActivity<MemberActivityPersenter> implements MemberActivityViews, View.OnClickListener {

    @BindView(R.id.activity_member_back)
    public LinearLayout back;

    @BindView(R.id.activity_member_xy) //协议
    public LinearLayout xy;

    @BindView(R.id.activity_member_open)//开通
    public TextView open;

    @BindView(R.id.activity_member_price)//价格1
    public TextView price;

    @BindView(R.id.activity_member_jiao_cheng_price)//价格2
    public TextView price2;

    @BindView(R.id.activity_member_year)//年
    public LinearLayout year;

    @BindView(R.id.activity_member_forever_title)//年
    public TextView foreverTitle;


    @BindView(R.id.activity_member_jiao_cheng)//会籍
    public LinearLayout jiaoCheng;

    @BindView(R.id.activity_member_nest)
    public NestedScrollView nestedScrollView;

    @BindView(R.id.activity_member_price_title)
    public TextView priceTitle;

    /**
     * Which plan open buys: 0 is the year row, whose price and title live in price and
     * foreverTitle; 1 is the jiaoCheng row, backed by price2 and priceTitle. initData starts it at
     * 1.
     */
    public int selectedIndex = 0;
    /**
     * Shown price of the selected plan times 100, set by parsePrice; it starts at 0 and keeps its
     * last value when parsing fails, and open treats a truncated 0 as no price loaded.
     */
    public double priceCents = 0;
    /**
     * Holds the instance created in initData, which is the one every presenter call in this class
     * uses.
     */
    public MemberActivityPersenter presenter;
    /**
     * Last result popup built by showPayPopup; handler message 1 shows it without a null check, so
     * it must be built before that message is sent.
     */
    public CustomPopupWindow popupWindow;
    /**
     * Keeps the order data last handed to the payment helper in updatePay.
     */
    public PayBean.Data payData;
    /**
     * Null whenever no dialog is tracked; dismissLoading and the dialog's cancel listener both
     * reset it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_member_back://返回
                finish();
                break;
            case R.id.activity_member_xy://协议
                Intent intent;
                // Picks the landscape or portrait web page screen from the app-wide orientation
                // setting; both receive the same extras.
                if (AppConfig.orientation == 1) {
                    intent = new Intent(this, TextWebViewLandActivity.class);
                } else {
                    intent = new Intent(this, TextWebViewActivity.class);
                }
                intent.putExtra("type", 2);
                intent.putExtra("title", "会员服务协议");
                startActivity(intent);
                break;
            case R.id.activity_member_open://开通
                // Parse first so priceCents matches the currently selected plan, e.g. price2
                // showing "98" gives 9800.0.
                parsePrice();
                String title;
                if (selectedIndex == 0) {
                    title = (String) foreverTitle.getText();
                } else {
                    title = (String) priceTitle.getText();
                }
                // Only a non-empty AppConfig.blank lets the order go ahead; otherwise the toast
                // asks the user to log in and nothing is sent.
                if (!TextUtils.isEmpty(AppConfig.blank)) {
                    showLoadingDialog();
                    // The int cast truncates, so anything under one cent, including the 0 left
                    // when no parse has succeeded, shows the network error and closes the dialog
                    // instead of ordering.
                    if ((int) priceCents != 0) {
                        if (selectedIndex == 0) {
                            // Each plan sends its own fixed argument set together with the title
                            // shown for it.
                            presenter.createPay("23", "7", title, "-1");
                        } else if (selectedIndex == 1) {
                            presenter.createPay("7", "7", title, "366");
                        }
                    } else {
                        CustomToast.showToastWithIcon(this, "网络异常", R.mipmap.ic_launcher);
                        dismissLoading();
                    }

                } else {
                    CustomToast.showToastWithIcon(this, "请先登录客户端，再进行购买", R.mipmap.ic_launcher);
                }
                break;
            case R.id.activity_member_year://年份选中
                // Selection drives the rows' selected look; the two cases keep exactly one row
                // selected.
                selectedIndex = 0;
                year.setSelected(true);
                jiaoCheng.setSelected(false);
                break;
            case R.id.activity_member_jiao_cheng://会籍
                selectedIndex = 1;
                year.setSelected(false);
                jiaoCheng.setSelected(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏底部导航栏
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.mainColor_red), false);
        // initData must run before loadLocalSetting because it creates the presenter that
        // loadLocalSetting calls.
        initData();

        loadLocalSetting();
        adjustScrollWeight();
    }

    @Override //获取与页面对应的presenter
    public MemberActivityPersenter createPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override //页面资源id
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    /**
     * Both presenter loading hooks only close the dialog; the dialog itself is opened by
     * showLoadingDialog at the call sites.
     */
    @Override
    public void showLoading() {
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Receives payment results posted on EventBus and runs on the main thread; state "0" is
     * success, "-1" is reported as a parameter error toast, and any other state is shown as
     * cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        if (event != null) {
            String state = event.getState();
            if (state.equalsIgnoreCase("0")) {
                // Forwards success to other subscribers as a PayMessageEvent with state "0" before
                // showing the popup.
                PayMessageEvent messageEvent = new PayMessageEvent();
                messageEvent.setState("0");
                EventBus.getDefault().post(messageEvent);
                showPayPopup(0, getResources().getString(R.string.pay_success));
                // The popup is built just above because message 1 shows popupWindow directly.
                handler.sendEmptyMessage(1);
                AppConfig.audioReady = true;
                AppConfig.audioPlaying = true;
            } else if (state.equalsIgnoreCase("-1")) {
                CustomToast.showToastWithIcon(this, "支付参数有误", R.mipmap.ic_launcher);
            } else {
                showPayPopup(1, getResources().getString(R.string.pay_cancle));
                handler.sendEmptyMessage(1);
            }
        }

    }

    public void dismissLoading() {
        // Dismisses and forgets the dialog; calling it with nothing open does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showLoadingDialog() {
        // Closes any current dialog first so the field never loses track of one still on screen; a
        // user cancel clears the field through the listener.
        dismissLoading();
        loadingDialog = LoadingDialog.createLoading(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
    }


    /**
     * Message 1 shows the current result popup centred over the screen, anchored to jiaoCheng, and
     * schedules message 0, which hides it if still showing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://隐藏消息
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case 1://显示消息，1秒后自动隐藏
                    popupWindow.showAtLocation(jiaoCheng, Gravity.CENTER, 0, 0);
                    // Dropping a pending hide keeps a popup shown twice in a row up for a full
                    // 1000 ms after the latest show.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in initData.
        BaseApplication.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoading();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing both pending messages and closing the popup stops anything being shown or
        // hidden after the activity leaves the foreground; onResume restores keep-screen-on.
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // These registrations are undone in onDestroy.
        BaseApplication.addActivity(this);
        EventBus.getDefault().register(this);
        this.presenter = new MemberActivityPersenter(this);
        back.setOnClickListener(this);
        open.setOnClickListener(this);
        year.setOnClickListener(this);
        xy.setOnClickListener(this);
        jiaoCheng.setOnClickListener(this);
        // Starts with the jiaoCheng plan selected.
        selectedIndex = 1;
        year.setSelected(false);
        jiaoCheng.setSelected(true);
    }


    private void loadLocalSetting() {
        presenter.getLocalSetting(this);
    }


    @Override
    public void updateLocalPrice(List<String> messages) {
        if (messages.size() > 0) {
            try {
                String isNetWork = messages.get(0).split(":")[1];
                DebugPrinter.print("#############isNetWork:" + isNetWork);
                if (isNetWork.equalsIgnoreCase("true")) {
                    showLoadingDialog();
                    presenter.loadPrice();
                    presenter.loadPriceForever();
                } else {
                    String yearPrice = messages.get(1).split(":")[1];
                    String huiJiPrice = messages.get(2).split(":")[1];
                    price.setText(yearPrice);
                    price2.setText(huiJiPrice);
                }

            } catch (Exception e) {
                e.printStackTrace();
                showLoadingDialog();
                presenter.loadPrice();
                presenter.loadPriceForever();
            }
        } else {
            // An empty list also loads prices from the presenter.
            showLoadingDialog();
            presenter.loadPrice();
            presenter.loadPriceForever();
        }
    }

    @Override
    public void updateMemberPrice(PriceNewBean bean) {
        // The money string is truncated to whole units, e.g. "98.5" shows 98, so parsePrice later
        // yields 9800 for this plan.
        int realPrice = (int) (Double.parseDouble(bean.getData().getMoney()));
        price2.setText(realPrice + "");
        priceTitle.setText("看谱+搜索（" + bean.getData().getTitle() + "）");
    }

    @Override
    public void updateMemberPriceForever(PriceNewBean bean) {
        // Same as updateMemberPrice, but fills price and foreverTitle, which belong to plan 0.
        int realPrice = (int) (Double.parseDouble(bean.getData().getMoney()));
        price.setText(realPrice + "");
        foreverTitle.setText("看谱+搜索（" + bean.getData().getTitle() + "）");
    }

    @Override
    public void updatePay(PayBean.Data payBean) {
        this.payData = payBean;
        // getInstance is given this activity before pay is called with order type 1.
        WxPayHelper.getInstance(this);
        WxPayHelper.pay(1, payBean);
    }

    @Override
    public void updatePayState(String state) {
        // Only "SUCCESS", ignoring case, counts as paid; it also sets AppConfig.shown and posts
        // the same PayMessageEvent as the EventBus success path.
        if (state.equalsIgnoreCase("SUCCESS")) {
            AppConfig.shown = true;
            PayMessageEvent messageEvent = new PayMessageEvent();
            messageEvent.setState("0");
            EventBus.getDefault().post(messageEvent);
            showPayPopup(0, getResources().getString(R.string.pay_success));
            handler.sendEmptyMessage(1);
        } else {
            showPayPopup(1, getResources().getString(R.string.pay_failed));
            handler.sendEmptyMessage(1);
        }
    }

    private void parsePrice() {
        try {
            if (selectedIndex == 0) {
                priceCents = Double.parseDouble(price.getText().toString());
            } else {
                priceCents = Double.parseDouble(price2.getText().toString());
            }
            // Scaling happens only after a successful parse, so a failure skips it and leaves the
            // previous value.
            priceCents = priceCents * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示支付结果弹窗
     *
     * @param result:0支付成功，其他支付失败
     */
    private void showPayPopup(int result, String title) {
        // Builds a fresh popup on every call and replaces popupWindow; showing it is left to the
        // handler.
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_pay, null);
        TextView message = layout.findViewById(R.id.pop_pay_content);
        ImageView img = layout.findViewById(R.id.pop_pay_img);
        message.setText(title);
        if (result == 0) {
            img.setImageResource(R.mipmap.pay_sucess);
        } else {
            img.setImageResource(R.mipmap.pay_failed);
        }
        popupWindow = new CustomPopupWindow.Builder(this)
                .setContentView2(layout)
                .setWidth2(DisplayUtils.getScreenSize()[0] / 3)
                .setHeight2(DisplayUtils.getScreenSize()[0] / 3)
                .setText2(R.id.pop_pay_content, getResources().getString(R.string.pay_success))
                .setFocusable2(true)
                .create();
    }

    /**
     * 调整比重
     */
    private void adjustScrollWeight() {
        // The cast needs the scroll view's parent to be a LinearLayout; weight 8 sets its share of
        // that parent's space.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nestedScrollView.getLayoutParams();
        layoutParams.weight = 8.0f;
        nestedScrollView.setLayoutParams(layoutParams);
    }
}
