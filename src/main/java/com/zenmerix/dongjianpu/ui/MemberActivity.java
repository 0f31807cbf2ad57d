/*
 * Runs the membership purchase screen, which offers two plans and starts a WeChat payment for the
 * chosen one. payType selects the plan: 0 pairs price with foreverTitle, and 1 pairs price2 with
 * priceTitle. Those labels are filled either from the local setting list or from the two network
 * price loads. Tapping open builds a pay order through the presenter, and updatePay hands the
 * returned order to WxPayHelper. The result comes back through an EventBus MessageEvent or through
 * updatePayState, and is shown in a popup that the handler closes one second later.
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
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.ToastUtil;
import statusbar.tint.StatusBarUtils;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseActivity<MemberActivityPersenter>implements MemberActivityViews,View.OnClickListener {
    /**
     * Created in initView, so any call on it before initView runs would hit null; every presenter
     * call in this class goes through this field.
     */
    public MemberActivityPersenter presenter;
    @BindView(R.id.activity_member_back)
    public LinearLayout back;
    @BindView(R.id.activity_member_xy)
    public LinearLayout xy;
    @BindView(R.id.activity_member_open)
    public TextView open;
    @BindView(R.id.activity_member_price)
    public TextView price;
    @BindView(R.id.activity_member_jiao_cheng_price)
    public TextView price2;
    @BindView(R.id.activity_member_year)
    public LinearLayout year;
    @BindView(R.id.activity_member_forever_title)
    public TextView foreverTitle;
    @BindView(R.id.activity_member_jiao_cheng)
    public LinearLayout jiaoCheng;
    @BindView(R.id.activity_member_price_title)
    public TextView priceTitle;
    /**
     * 0 selects the year option (price, foreverTitle, createPay with "23"), and 1 selects the
     * jiaoCheng option (price2, priceTitle, createPay with "7"); the default is 1.
     */
    public int payType=1;
    /**
     * Selected price text times 100, for example "25" gives 2500.0; it keeps its previous value
     * when parsing fails.
     */
    public double priceInCents=0.0;
    public LoadingDialog progressDialog;
    public CustomPopupWindow popupWindow;
    public PayBean.Data payData;
    /**
     * Message 1 shows the result popup and message 0 closes it, so each popup stays up for about
     * one second.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    //                    关闭
                    if(popupWindow!=null&&popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    break;
                case 1:
                    //                    支付成功/失败提醒
                    popupWindow.showAtLocation(jiaoCheng, Gravity.CENTER, 0, 0);
                    // Drops any pending close from an earlier popup so that it cannot close this
                    // new one early.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0,1000);
                    break;
            }
        }
    };
    private void parsePriceToCents(){
        try {
            // Empty or non-numeric text throws NumberFormatException, which is caught below,
            // leaving priceInCents unchanged.
            double priceFloat=Double.parseDouble(payType==0?price.getText().toString():price2.getText().toString());
            priceInCents=priceFloat*100.0;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called from onCreate only after initView, because the presenter field is null until then.
     */
    private void loadLocalSetting(){
        presenter.getLocalSetting(this);
    }
    private void initView(){
        BaseApplication.addActivity(this);
        // Paired with the unregister in onDestroy; without it neither MessageEvent handler nor
        // payment result would reach this activity.
        EventBus.getDefault().register(this);
        presenter=new MemberActivityPersenter(this);
        back.setOnClickListener(this);
        open.setOnClickListener(this);
        year.setOnClickListener(this);
        xy.setOnClickListener(this);
        jiaoCheng.setOnClickListener(this);
        // Starts with the jiaoCheng plan chosen, keeping payType and the selected states of the
        // two rows in agreement.
        payType=1;
        year.setSelected(false);
        jiaoCheng.setSelected(true);

    }
    @Override
    public MemberActivityPersenter createPresenter() {
        return new MemberActivityPersenter(this);
    }

    @Override
    public void showLoading() {
        dismissProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * State "0" counts as paid: it is rebroadcast as a PayMessageEvent with state "0", a success
     * popup is shown and the audio flags are set. State "-1" shows only a toast. Any other state
     * is treated as cancelled and shows the failure popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        if(event!=null){
            if(event.getState().equalsIgnoreCase("0")){
                //                支付成功
                PayMessageEvent payMessageEvent=new PayMessageEvent();
                payMessageEvent.setState("0");
                EventBus.getDefault().post(payMessageEvent);
                showPayResultPopup(0,getResources().getString(R.string.pay_success));
                handler.sendEmptyMessage(1);
                AppConfig.audioReady=true;
                AppConfig.audioPlaying=true;
            }else if(event.getState().equalsIgnoreCase("-1")){
                ToastUtil.showToastWithIcon(this, "支付参数有误", R.mipmap.ic_launcher);
            }else {
//                返回取消
                showPayResultPopup(1,getResources().getString(R.string.pay_cancle));
                handler.sendEmptyMessage(1);
            }
        }
    }
    /**
     * Builds a new popup each call and replaces the field, but does not show it; message 1 does
     * that. Type 0 gets the success icon and text, any other value the failure ones. Width and
     * height both use a third of the screen width, so the popup is square: 1080 px gives 360 x
     * 360.
     */
    private void showPayResultPopup(int type,String text){
        View contentView= LayoutInflater.from(this).inflate(R.layout.pop_pay,null);
        TextView title=contentView.findViewById(R.id.pop_pay_content);
        ImageView icon=contentView.findViewById(R.id.pop_pay_img);
        title.setText(text);
        if(type==0){
            icon.setImageResource(R.mipmap.pay_sucess);
            title.setText("支付成功");
        }else {
            icon.setImageResource(R.mipmap.pay_failed);
            title.setText("支付失败");
        }
        popupWindow=new CustomPopupWindow.Builder(this)
                //显示的布局
                .setContentView2(contentView)
                //设置宽度
                .setWidth2(DisplayUtils.getScreenSize()[0]/3)
                //设置高度
                .setHeight2(DisplayUtils.getScreenSize()[0]/3)
                .setFocusable2(true)
                .create();
    }
    /**
     * Nulling the field makes repeated calls harmless.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress() {
        dismissProgress();
        // Any existing dialog is dismissed first, so at most one is tracked. The cancel listener
        // clears the field so that a later dismissProgress does not touch a dialog the user
        // already cancelled.
        progressDialog = LoadingDialog.createLoading(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_member_back:
                finish();
                break;
            case R.id.activity_member_open:
                // Must run before the zero check below so that priceInCents reflects the currently
                // selected plan.
                parsePriceToCents();
                String title;
                if(payType==0){
                    title=(String) foreverTitle.getText();
                }else {
                    title=(String) priceTitle.getText();
                }
                DebugPrinter.print("##############title:"+title);

                // A non-empty AppConfig.blank is required before paying; otherwise only a toast
                // appears and no progress dialog is opened.
                if(!TextUtils.isEmpty(AppConfig.blank)){
                    showProgress();
                    // Truncates to int, so a price of "0" or a parse failure that left 0.0 shows
                    // the error toast and closes the progress dialog instead of creating an order.
                    if((int)priceInCents!=0){
                        if(payType==0){
                            presenter.createPay("23","7",title,"-1");
                        }else if(payType==1){
                            presenter.createPay("7","7",title,"366");
                        }
                    }else {
                        ToastUtil.showToastWithIcon(this, "网络异常", R.mipmap.ic_launcher);
                        dismissProgress();
                    }
                }else{
                    ToastUtil.showToastWithIcon(this, "请先登录客户端，再进行购买", R.mipmap.ic_launcher);
                }
                break;
            case R.id.activity_member_year:
                payType=0;
                year.setSelected(true);
                jiaoCheng.setSelected(false);
                break;
            case R.id.activity_member_jiao_cheng:
                payType=1;
                year.setSelected(false);
                jiaoCheng.setSelected(true);
                break;
            case R.id.activity_member_xy:
                Intent intent=null;

                // Orientation 1 opens the landscape web view and anything else the portrait one;
                // both get the same extras.
                if(AppConfig.orientation==1){
//            横屏
                    intent=new Intent(this,TextWebViewLandActivity.class);
                }else {
//            竖屏
                    intent=new Intent(this,TextWebViewActivity.class);
                }
                intent.putExtra("type",2);
                intent.putExtra("title","会员服务协议");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must precede loadLocalSetting, which uses the presenter that initView creates.
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.mainColor_red),false);
        initView();
        loadLocalSetting();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
        // Undoes the keep-screen-on flag added in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Removing both messages and closing the popup keeps a delayed show or close from firing
        // after the screen is left.
        handler.removeMessages(0);
        handler.removeMessages(1);
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Each entry is read as "key:value" and only the part after the first colon is used. When
     * entry 0 holds "true" in any case, both prices are loaded from the network; otherwise entries
     * 1 and 2 go straight into price and price2. For example ["n:false","a:30","b:98"] sets price
     * to "30" and price2 to "98". An empty list, or any exception such as a missing colon or fewer
     * than three entries, also falls back to the network load.
     */
    @Override
    public void updateLocalPrice(List<String> bean) {
        if(bean.size()>0){
            try {
                String isNetWork=bean.get(0).split(":")[1];
                DebugPrinter.print("#############isNetWork:"+isNetWork);
                if(isNetWork.equalsIgnoreCase("true")){
                    showProgress();
                    presenter.loadPrice();
                    presenter.loadPriceForever();
                }else {
                    String mPrice=bean.get(1).split(":")[1];
                    String fPrice=bean.get(2).split(":")[1];
                    price.setText(mPrice);
                    price2.setText(fPrice);
                }
            }catch (Exception e){
                e.printStackTrace();
                showProgress();
                presenter.loadPrice();
                presenter.loadPriceForever();
            }
        }else
        {
            showProgress();
            presenter.loadPrice();
            presenter.loadPriceForever();
        }
    }

    @Override
    public void updateMemberPrice(PriceNewBean bean) {
        // The money string is parsed as a double and then truncated, so "29.9" shows as 29. This
        // fills the payType 1 pair.
        int p=(int)Double.parseDouble(bean.getData().getMoney());
        price2.setText(p+"");
        priceTitle.setText("看谱+搜索（"+bean.getData().getTitle()+"）");
    }

    @Override
    public void updateMemberPriceForever(PriceNewBean bean) {
        // Fills the payType 0 pair, price and foreverTitle, using the same truncation.
        int p=(int)Double.parseDouble(bean.getData().getMoney());
        price.setText(p+"");
        foreverTitle.setText("看谱+搜索（"+bean.getData().getTitle()+"）");
    }

    @Override
    public void updatePay(PayBean.Data bean) {
        payData=bean;
        // The helper is created with this activity before the static pay call; its return value is
        // not kept.
        WxPayHelper.getInstance(this);
        WxPayHelper.pay(1,bean);
    }

    @Override
    public void updatePayState(String state) {
        // Matches "SUCCESS" in any case. Unlike eventMessage, success here also sets
        // AppConfig.shown but leaves the audio flags unchanged.
        if(state.equalsIgnoreCase("SUCCESS")){
            //                    成功
            AppConfig.shown=true;
            PayMessageEvent payMessageEvent=new PayMessageEvent();
            payMessageEvent.setState("0");
            EventBus.getDefault().post(payMessageEvent);
            showPayResultPopup(0,getResources().getString(R.string.pay_success));
            handler.sendEmptyMessage(1);
        }else {
            //                    失败
            showPayResultPopup(1,getResources().getString(R.string.pay_failed));
            handler.sendEmptyMessage(1);
        }
    }
}
