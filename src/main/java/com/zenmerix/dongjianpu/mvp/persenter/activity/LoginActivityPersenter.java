/*
 * Handles two login routes for its view. login sends the account and password with an MD5
 * signature through ApiCalls and, on code 0, reports the token, level, end time and user id. The
 * WeChat route uses two HTTP GETs through HttpUtils. fetchWeiXinInfo exchanges an authorization
 * code at wxAccessTokenUrl and hands the parsed WXBean to the view. fetchWeiXinUserInfo reads the
 * user profile for an access token and openid, saves the raw JSON in preferences and passes the
 * openid and nickname on. Each WeChat step checks the network first.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.zenmerix.dongjianpu.bean.LoginNewBean;
import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.bean.WXUserBean;
import com.zenmerix.dongjianpu.mvp.views.activity.ILoginActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;
import com.zenmerix.dongjianpu.utils.HttpUtils;

import app.config2.AppConfig;
import app.params.OAuthParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.StringUtils;

import java.util.HashMap;

public class LoginActivityPersenter extends BasePresenter<ILoginActivityViews> {

    public ILoginActivityViews view;
    public Context context;
    /**
     * Builds the request parameter maps for both routes; it is created once per presenter.
     */
    public OAuthParams loginModel;

    public LoginActivityPersenter(ILoginActivityViews view, Context context) {
        this.view = view;
        this.context = context;
        loginModel = new OAuthParams();
    }


    public void login(String number, String pwd, int page) {
        // Milliseconds since the epoch; the same value goes into the sign and, as a string, into
        // the parameters.
        long timestamp = System.currentTimeMillis();
        // Signature input is number + timestamp + signSalt. For example, number "123" and timestamp
        // 456 give "123456" followed by signSalt.
        String sign = StringUtils.getMd5Code(number + timestamp + AppConfig.signSalt);
        HashMap<String, String> paraMap = loginModel.buildUserInfoParams("1", "login", number, timestamp+"", pwd, sign);
        addSubscribe(ApiCalls.getLoginDetail(new CommonSubscriber<LoginNewBean>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(LoginNewBean loginBean) {
                // Code 0 means success; getData() is then read three times, so a success response
                // must carry data.
                if (loginBean != null && loginBean.getCode() == 0) {
                    view.onLoginSuccess(loginBean.getToken(), loginBean.getData().getLevel(), loginBean.getData().getEnd_time(), loginBean.getData().getId());
                } else {
                    view.hideLoading();
                }
            }
        }, paraMap));
    }


    /**
     * 获取微信授权信息
     *
     * @param context 上下文
     * @param code    授权code
     */

    public void fetchWeiXinInfo(final Context context, String code) {

        final HashMap<String, String> paramsMap = loginModel.buildAuthCodeParams(code);

        DebugPrinter.print("################getWeiXinInfo11111");
        // Without a network the request is skipped and only the loading indicator is hidden; no
        // callback reports the failure.
        if (HttpUtils.isNetworkAvailable(context)) {
            HttpUtils.request("GET", AppConfig.wxAccessTokenUrl, paramsMap, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String response) {
                    Gson json = new Gson();

                    DebugPrinter.print("##########getWeiXinInfo");
                    // Gson maps the JSON response fields onto WXBean; a malformed body makes
                    // fromJson throw inside this callback.
                    WXBean wxInfo = json.fromJson(response, WXBean.class);
                    view.updateWXLoginInfo(wxInfo);
                    view.showLoading();
                }

                @Override
                public void onError(int errorCode, Exception e) {
                    view.hideLoading();
                }
            });
        } else {
            view.hideLoading();
        }
    }


    /**
     * 获取微信用户信息
     *
     * @param context     上下文
     * @param accessToken access_token
     * @param openId      openid
     */
    public void fetchWeiXinUserInfo(final Context context, String accessToken, String openId) {

        DebugPrinter.print("##########getWeiXinUserInfo22222222");
        final HashMap<String, String> paramsMap = loginModel.buildOpenIdParams(accessToken, openId);
        // The access token itself is not printed; only the openid is logged.
        DebugPrinter.print("##########access_token:***");
        DebugPrinter.print("##########openid:" + openId);

        if (HttpUtils.isNetworkAvailable(context)) {
            HttpUtils.request("GET", AppConfig.wxUserInfoUrl, paramsMap, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String response) {
                    // The raw response is saved before parsing, so it is stored even if the JSON
                    // cannot be mapped to WXUserBean.
                    PrefsUtils.putString(context, AppConfig.wxUserJsonKey, response);

                    Gson json = new Gson();
                    DebugPrinter.print("##########getWeiXinUserInfo:" + response);
                    WXUserBean wxUser = json.fromJson(response, WXUserBean.class);
                    // Passes the openid, the constant 1 and the nickname to the view.
                    view.onWxUserLoaded(wxUser.getOpenid(), 1, wxUser.getNickname());
                    view.showLoading();

                }

                @Override
                public void onError(int errorCode, Exception e) {
                    view.hideLoading();

                }
            });
        } else {
            view.hideLoading();
        }

    }

}
