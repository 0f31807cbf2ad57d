/*
 * Runs a WeChat sign-in as soon as the screen opens, and closes the screen once the app server
 * accepts it. onCreate registers for EventBus, creates the SDK handle and sends the authorization
 * request; the result comes back as a MessageEvent, and a granted code goes to the presenter. The
 * view callbacks chain the remaining steps: updateWXLoginInfo persists the token data and asks for
 * the profile, onWxUserLoaded hands the open id and nickname to the login call, and onLoginSuccess
 * stores the server token and finishes.
 */
package com.zenmerix.dongjianpu.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.MessageEvent;
import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.fragment.MineFragment;
import com.zenmerix.dongjianpu.mvp.persenter.activity.LoginActivityPersenter;
import com.zenmerix.dongjianpu.mvp.views.activity.ILoginActivityViews;

import app.config2.AppConfig;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;

import statusbar.tint.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginActivityPersenter> implements ILoginActivityViews {
    public String accessToken;
    public String expiresIn;
    public String openId;
    public IWXAPI wxApi;

    private void registerEventBus(){
        EventBus.getDefault().register(this);
    }
    /**
     * The same app id creates the handle and registers it; sendWxAuthRequest uses wxApi, so this
     * must run before it.
     */
    private void registerWxApi(){
        wxApi= WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        wxApi.registerApp(AppConfig.wxAppId);
    }
    private void sendWxAuthRequest(){
        // Without the client installed no auth result can arrive, so the request is dropped and
        // the screen stays open showing only the toast.
        if (!wxApi.isWXAppInstalled()) {
            CustomToast.showToastWithIcon(LoginActivity.this, "未安装微信客户端，请先下载", R.mipmap.ic_launcher);
            return;
        }
        // Type 2 marks this request as a WeChat login; eventMessage ignores every event while the
        // static type holds another value.
        AppConfig.loginRequestType=2;
        /**
         * 随机生成一个uuid
         */
        MineFragment.uuid = UUID.randomUUID().toString();
        DebugPrinter.print("############uuid:"+ MineFragment.uuid);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The random uuid is sent as the request's state value and is also kept in the static
        // MineFragment.uuid.
        req.state = MineFragment.uuid;
        System.out.println("state: "+MineFragment.uuid);
        wxApi.sendReq(req);
    }

    @Override
    public LoginActivityPersenter createPresenter() {
        return new LoginActivityPersenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onWxUserLoaded(String openId, int loginType, String nickname) {
        presenter.login(openId,nickname,loginType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    //微信回调消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent){
        DebugPrinter.print("################eventMessage");
        if (messageEvent==null){
            return;
        }
        // State "0" means authorization was granted, "-2" means the user cancelled, and any other
        // value is treated as a refusal; only a granted result whose login type is 2 passes its
        // code to the presenter.
        if (AppConfig.loginRequestType==2){
            DebugPrinter.print("################eventMessage1");
            String state=messageEvent.getState();
            if (state.equalsIgnoreCase("0")){
                if (messageEvent.getLoginType()==2){
                    DebugPrinter.print("################eventMessage");
                    presenter.fetchWeiXinInfo(this, messageEvent.getCode());
                }
            }else if (state.equalsIgnoreCase("-2")){
                CustomToast.showToastWithIcon(this,"登录取消", R.mipmap.ic_launcher);
            }else {
                CustomToast.showToastWithIcon(this,"微信授权被拒绝",R.mipmap.ic_launcher);
            }
        }

    }
    @Override
    public void onLoginSuccess(String token, int types,String replacequestion, int position) {
        // The server token goes into AppConfig.blank for immediate use and into preferences under
        // netTokenKey, which MainActivity reads to gate its tabs and copies back into
        // AppConfig.blank on each resume.
        AppConfig.blank=token;
        DebugPrinter.print("##################updateNetToken");
        PrefsUtils.putString(this, AppConfig.netTokenKey,token);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationBarUtils.hideBottomNavigationBar(LoginActivity.this);
        StatusBarUtils.setStatusBarColor(LoginActivity.this, getResources().getColor(R.color.mainColor), false);
        // Registration comes before the request is sent, so the result event cannot arrive while
        // this activity is unsubscribed.
        registerEventBus();
        registerWxApi();
        sendWxAuthRequest();
    }

    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        accessToken=wxBean.getAccess_token();
        expiresIn=wxBean.getExpires_in();
        // The stored openId is taken from the union id, while the profile request below is sent
        // with the bean's open id.
        openId=wxBean.getUnionid();
        DebugPrinter.print("####################token received");
        DebugPrinter.print("####################expires_in:"+expiresIn);
        DebugPrinter.print("####################openId:"+openId);
        PrefsUtils.putString(this,AppConfig.qqTokenKey, accessToken);
        PrefsUtils.putString(this,AppConfig.expiresInKey, expiresIn);
        PrefsUtils.putString(this,AppConfig.openIdKey, openId);
        PrefsUtils.putString(this,AppConfig.loginTypeKey, String.valueOf(2));
        presenter.fetchWeiXinUserInfo(LoginActivity.this, wxBean.getAccess_token(), wxBean.getOpenid());

    }
}
