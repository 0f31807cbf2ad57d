/*
 * Drives sign-in and profile display for the mine fragment, using the app's own login API, a WX
 * OAuth exchange over HttpUtils, and the QQ SDK. The WX path has separate steps:
 * requestWxAccessToken passes the token reply to updateWXLoginInfo, loadWxUserInfo fetches the
 * profile, caches its JSON and reports the openid with type 1, and restoreWxLogin reuses that
 * cache. loadUnionId reports an openid with type 0. Avatar bitmaps and QQ nicknames are loaded on
 * background threads and delivered through the shared handler, which updates the view on the
 * thread that created the presenter.
 */
package com.zenmerix.dongjianpu.mvp.persenter.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenmerix.dongjianpu.bean.LoginNewBean;
import com.zenmerix.dongjianpu.bean.MemberBean;
import com.zenmerix.dongjianpu.bean.UnionBean;
import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.bean.WXUserBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.MineFragmentViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;
import com.zenmerix.dongjianpu.utils.HttpUtils;

import app.config2.AppConfig;
import app.params.OAuthParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.StringUtils;
import app.prirarix.util.ImageUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.DebugPrinter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragmentPersenter extends BasePresenter<MineFragmentViews> {

    private MineFragmentViews view;
    /**
     * Builds the parameter maps for the login, token, auth-code and openid requests.
     */
    private OAuthParams model;
    /**
     * Holds the QQ UserInfo object created by the latest loadQqUserInfo call.
     */
    private UserInfo userInfo;

    public MineFragmentPersenter(MineFragmentViews view) {
        this.view = view;
        model = new OAuthParams();
    }

    public void login(String nickname, String gender, int logType) {
        // The signature is the MD5 of the nickname, the current time in milliseconds and
        // AppConfig.signSalt joined in that order, e.g. nickname "amy" at time 1000 hashes
        // "amy1000" followed by the salt. The same millisecond value is also sent, as text, among
        // the parameters.
        long currentTimeMillis = System.currentTimeMillis();
        String temp1 = nickname + currentTimeMillis + AppConfig.signSalt;
        String temp2 = StringUtils.getMd5Code(temp1);
        HashMap<String, String> temp3 = model.
                buildUserInfoParams("1", "login", nickname, currentTimeMillis + "", gender, temp2);
        addSubscribe(ApiCalls.getLoginDetail(new CommonSubscriber<LoginNewBean>() {
            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(LoginNewBean bean) {
                // A bean with code 0 is success; getData must then be non-null, because the level,
                // end time and id are read from it along with the token.
                if (bean != null && bean.getCode() == 0) {
                    view.onWXLoginSuccess(bean.getToken(), bean.getData().getLevel(), bean.getData().getEnd_time(), bean.getData().getId());
                } else {
                    view.hideLoading();
                }
            }
        }, temp3));
    }

    public void getUserInfo(String account) {
        addSubscribe(ApiCalls.getMemberDetail(new CommonSubscriber<MemberBean>() {
            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(MemberBean bean) {
                // Unlike login, this reply's code is a string that must equal "1" ignoring case,
                // and the data must be non-null.
                if (bean != null && bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null) {
                    view.updateUserInfo(bean.getData());
                } else {
                    view.hideLoading();
                }
            }
        }, account));
    }

    /**
     * 处理unionId接口返回数据，取出callback(...)括号中的内容
     */
    private String dealWithUnionData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return "";
        }
        if (jsonString.contains("callback")) {
            // The payload is the text between the first "(" and the next ")", e.g.
            // callback({"openid":"x"}); yields {"openid":"x"}.
            String[] tempValue = jsonString.split("\\(");
            tempValue = tempValue[1].split("\\)");
            return tempValue[0];
        } else {
            return "";
        }

    }

    public void loadUnionId(Context context, String token) {
        // The access token is sent with a second value of "1" through buildTokenParams, and the
        // log line below masks the token.
        HashMap<String, String> params = model.buildTokenParams(token, "1");
        DebugPrinter.print("############# Constant.unionUrl:" + AppConfig.qqMeUrl + "?access_token=***&unionid=1");
        // Without a network the request is skipped and only hideLoading is called.
        if (HttpUtils.isNetworkAvailable(context)) {
            HttpUtils.request("POST", AppConfig.qqMeUrl, params, new HttpUtils.StringCallback() {

                @Override
                public void onError(int statudCode, Exception e) {
                    view.hideLoading();
                }

                @Override
                public void onSuccess(String response) {
                    String temp = dealWithUnionData(response);
                    // The unwrapped text is parsed as UnionBean, its openid is reported with login
                    // type 0, and then showLoading is called.
                    UnionBean bean = new Gson().fromJson(temp, UnionBean.class);
                    view.onLoginResult(bean.getOpenid(), 0);
                    view.showLoading();
                }

            });
        } else {
            view.hideLoading();
        }
    }

    public void requestWxAccessToken(Context context, String code) {
        // buildAuthCodeParams turns the code into parameters that are sent by GET, and the whole
        // parsed WXBean goes to updateWXLoginInfo.
        HashMap<String, String> params = model.buildAuthCodeParams(code);
        DebugPrinter.print("################getWeiXinInfo11111");
        if (HttpUtils.isNetworkAvailable(context)) {
            HttpUtils.request("GET", AppConfig.wxAccessTokenUrl, params, new HttpUtils.StringCallback() {
                @Override
                public void onError(int statudCode, Exception e) {
                    view.hideLoading();
                }

                @Override
                public void onSuccess(String response) {
                    Gson parser = new Gson();
                    DebugPrinter.print("##########getWeiXinInfo:" + response);
                    WXBean bean = parser.fromJson(response, WXBean.class);
                    view.updateWXLoginInfo(bean);
                    view.showLoading();
                }
            });
        } else {
            view.hideLoading();
        }
    }

    public void loadWxUserInfo(Context context, String token, String wxUserId) {
        DebugPrinter.print("##########getWeiXinUserInfo22222222");
        HashMap<String, String> params = model.buildOpenIdParams(token, wxUserId);
        DebugPrinter.print("##########access_token:***");
        DebugPrinter.print("##########openid:" + wxUserId);
        if (HttpUtils.isNetworkAvailable(context)) {
            HttpUtils.request("GET", AppConfig.wxUserInfoUrl, params, new HttpUtils.StringCallback() {
                @Override
                public void onError(int statudCode, Exception e) {
                    view.hideLoading();
                }

                @Override
                public void onSuccess(String response) {
                    // The raw profile JSON is stored under wxUserJsonKey before parsing;
                    // restoreWxLogin reads that entry back instead of repeating this request.
                    PrefsUtils.putString(context, AppConfig.wxUserJsonKey, response);
                    Gson parser = new Gson();
                    DebugPrinter.print("##########getWeiXinUserInfo:" + response);
                    WXUserBean bean = parser.fromJson(response, WXUserBean.class);
                    view.updateWXName(bean.getNickname());
                    // Reports the openid with type 1, which sets this path apart from
                    // loadUnionId's type 0.
                    view.onLoginResult(bean.getOpenid(), 1);
                    final String headImgUrl = bean.getHeadimgurl();

                    // ImageUtils.loadBitmap is given a URL, so it runs on a new thread. The bitmap
                    // comes back to the handler as a what 1 message, and a load failure only
                    // prints the stack trace.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = ImageUtils.loadBitmap(headImgUrl);
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    view.showLoading();
                }
            });
        } else {
            view.hideLoading();
        }
    }

    public void restoreWxLogin(Context context, String token, String wxUserId) {
        // Reads the profile JSON saved by loadWxUserInfo; when no entry is stored, the default is
        // returned and the network path runs instead.
        String wxUserJson = PrefsUtils.getString2(context, AppConfig.wxUserJsonKey, "");
        if (TextUtils.isEmpty(wxUserJson)) {
            loadWxUserInfo(context, token, wxUserId);
            return;
        }
        Gson parser = new Gson();
        DebugPrinter.print("##########getWeiXinUserInfoFromCache:" + wxUserJson);
        // With a cached profile, the same steps as a fresh load follow: the name, the openid with
        // type 1, the avatar on a background thread, then showLoading. token and wxUserId are used
        // only when the cache is empty.
        WXUserBean bean = parser.fromJson(wxUserJson, WXUserBean.class);
        view.updateWXName(bean.getNickname());
        view.onLoginResult(bean.getOpenid(), 1);
        final String headImgUrl = bean.getHeadimgurl();

        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ImageUtils.loadBitmap(headImgUrl);
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        view.showLoading();
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the presenter and
     * runs handleMessage there. The worker threads in this class post to it rather than touching
     * the view themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what 0 message carries the QQ profile JSONObject, and the nickname is applied only
            // when that key exists.
            if (msg.what == 0) {//更新昵称
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.has("nickname")) {
                    try {
                        view.updateName(jsonObject.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1) {//更新头像
                // A what 1 message carries the avatar Bitmap from any of the three loaders.
                Bitmap bitmap = (Bitmap) msg.obj;
                view.updateHeaderImg(bitmap);
            }
        }
    };

    /**
     * 获取QQ用户信息
     */
    public void loadQqUserInfo(Tencent mTencent, Context context) {
        // Nothing happens unless the SDK instance exists and reports a valid session. A listener
        // error calls onLogout, while cancel and warning are ignored.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    view.onLogout();
                }

                @Override
                public void onComplete(final Object response) {
                    // The listener result is handled on a new thread. The whole response is posted
                    // as what 0 for the nickname; then, when it has a figureurl key, the
                    // figureurl_qq_2 image is loaded and posted as what 1.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = (JSONObject) response;
                            Message msg = new Message();
                            msg.obj = response;
                            msg.what = 0;
                            handler.sendMessage(msg);
                            if (jsonObject.has("figureurl")) {

                                try {
                                    Bitmap bitmap = ImageUtils.loadBitmap(jsonObject.getString("figureurl_qq_2"));
                                    Message msg1 = new Message();
                                    msg1.obj = bitmap;
                                    msg1.what = 1;
                                    handler.sendMessage(msg1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int code) {

                }
            };
            // The UserInfo request is built from the session's QQ token and started with the
            // listener above.
            userInfo = new UserInfo(context, mTencent.getQQToken());
            userInfo.getUserInfo(listener);

        }

    }
}
