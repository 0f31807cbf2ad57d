/*
 * Shows the account screen of the app. It restores a saved QQ or WeChat login when the view is
 * created or the fragment becomes visible again. New logins arrive either through the QQ SDK
 * listener or as a WeChat authorization result delivered as an EventBus MessageEvent, and the
 * presenter reports results back through the MineFragmentViews callbacks. Credentials persist in
 * PrefsUtils keys and in static AppConfig fields, and setLoggedInState(1) clears them together.
 * Menu rows open web, about and member activities, choosing the landscape variant from
 * AppConfig.orientation, and a popup switches the screen orientation.
 */
package com.zenmerix.dongjianpu.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.MemberBean;
import com.zenmerix.dongjianpu.bean.MessageEvent;
import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.mvp.persenter.fragment.MineFragmentPersenter;
import com.zenmerix.dongjianpu.mvp.views.fragment.MineFragmentViews;
import com.zenmerix.dongjianpu.ui.AboutActivity;
import com.zenmerix.dongjianpu.ui.AboutLandActivity;
import com.zenmerix.dongjianpu.ui.MemberActivity;
import com.zenmerix.dongjianpu.ui.MemberLandActivity;
import com.zenmerix.dongjianpu.ui.TextWebViewActivity;
import com.zenmerix.dongjianpu.ui.TextWebViewLandActivity;
import com.zenmerix.dongjianpu.ui.YinSiActivity;
import com.zenmerix.dongjianpu.ui.YinSiLandActivity;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

import app.config2.AppConfig;
import app.base.fragment.BaseFragment;
import app.prirarix.util.CustomToast;
import app.prirarix.util.ScreenOrientation;
import app.prirarix.util.RandomCodeUtil;
import app.prirarix.util.TimeUtils;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.DebugPrinter;
import app.popup.CustomPopupWindow;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as both the click listener for every bound view and popup button and as the view that
 * MineFragmentPersenter calls back, so presenter results land in the update and onLogin methods
 * below.
 */
public class MineFragment extends BaseFragment<MineFragmentPersenter> implements View.OnClickListener, MineFragmentViews {
    @BindView(R.id.fragment_mine_publish)
    public RelativeLayout publish;
    @BindView(R.id.fragment_mine_help)
    public RelativeLayout help;
    @BindView(R.id.fragment_mine_yin_si)
    public RelativeLayout yinSi;
    @BindView(R.id.fragment_mine_login_weixin)
    public ImageView weixin_login;
    @BindView(R.id.fragment_mine_login_qq)
    public ImageView qq_login;
    @BindView(R.id.fragment_mine_zhu_xiao)
    public RelativeLayout zhuXiao;
    @BindView(R.id.fragment_mine_about)
    public RelativeLayout about;
    @BindView(R.id.fragment_mine_hs)
    public RelativeLayout hsMode;
    @BindView(R.id.fragment_mine_header)
    public CircleImageView header;
    @BindView(R.id.fragment_mine_header_name)
    public TextView headerName;
    @BindView(R.id.fragment_mine_header_open)
    public TextView open;
    @BindView(R.id.fragment_mine_header_vip)
    public TextView headerVip;
    @BindView(R.id.fragment_mine_exit)
    public TextView exit;
    @BindView(R.id.fragment_mine_yhxy)
    public RelativeLayout yhxy;
    @BindView(R.id.fragment_mine_check)
    public ImageView check;
    @BindView(R.id.fragment_mine_chek_yhxy)
    public TextView checkYhxy;
    @BindView(R.id.fragment_mine_chek_ysxy)
    public TextView checkYsxy;
    @BindView(R.id.fragment_mine_all)
    public LinearLayout mineAll;
    @BindView(R.id.fragment_mine_quick_login)
    public LinearLayout quick_login_all;
    /**
     * Static, so the QQ SDK instance outlives this fragment and is created once by loadLoginState.
     * onResume and the exit click use it directly, which relies on loadLoginState having run from
     * onViewCreated first.
     */
    public static Tencent tencentApi;
    public IWXAPI wxApi;
    public CustomPopupWindow screenPopup;
    public CustomPopupWindow payPopup;
    public CustomPopupWindow agreePopup;
    /**
     * Filled from the uid in onWXLoginSuccess; while it is empty, a long press on the avatar shows
     * a login prompt instead of copying.
     */
    public String userId;
    /**
     * Holds the QQ token from the login JSON or the WeChat token from updateWXLoginInfo. Both are
     * stored under the same preference keys, and loginType tells them apart.
     */
    public String accessToken;
    public String expiresIn;
    /**
     * For QQ this is the openid; for WeChat updateWXLoginInfo stores the unionid here instead.
     */
    public String openId;
    /**
     * A random state value sent with each WeChat authorization request and regenerated on every
     * attempt.
     */
    public static String uuid;
    @BindView(R.id.fragment_mine_bottom_all)
    public ScrollView bottomWeight;
    /**
     * A separate presenter built on each loadLoginState call, distinct from the base class
     * presenter made by createPresenter. QQ and user-info requests go through this one, while the
     * WeChat requests use presenter.
     */
    public MineFragmentPersenter minePresenter;
    /**
     * Set in onPause and not cleared anywhere in this class, so after the first pause
     * refreshUserInfo is allowed to refetch.
     */
    public boolean wasPaused = false;
    /**
     * A random code regenerated by updateName and updateWXName and passed as the second argument
     * to minePresenter.login.
     */
    public String userName = "";
    /**
     * The membership expiry saved by onWXLoginSuccess or updateUserInfo, and formatted later by
     * refreshVipLabel.
     */
    public String groupExpiry;
    /**
     * The request code for the member activity; when onActivityResult sees it, the user info is
     * fetched again.
     */
    public int loginRequestCode = 1001;
    /**
     * "1" selects QQ restore in loadLoginState, and any other value with stored credentials takes
     * the WeChat path; "2" is written after a WeChat login.
     */
    public String loginType = "0";
    /**
     * True only while a login the user started in this session is in flight. onWXLoginSuccess then
     * shows the pay popup, so a silently restored session does not show it.
     */
    public boolean loginPending = false;
    // Message 0 closes the pay popup shown after login.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (payPopup != null && payPopup.isShowing()) {
                    payPopup.dismiss();
                }
            }
        }
    };

    /**
     * Receives the QQ login outcome, both from tencentApi.login and from
     * Tencent.onActivityResultData in onActivityResult.
     */
    public IUiListener qqListener = new IUiListener() {

        @Override
        public void onError(UiError arg0) {
            System.out.println("############onError:" + arg0.errorDetail);
        }

        @Override
        public void onComplete(Object arg0) {
            // Stores the credentials first so that loadQqUserInfo can use them. The UI switches to
            // logged-in right away, before the profile request returns.
            JSONObject jsonObject = (JSONObject) arg0;
            initOpenidAndToken(jsonObject);
            minePresenter.loadQqUserInfo(tencentApi, getActivity());
            setLoggedInState(0);
        }

        @Override
        public void onCancel() {
            System.out.println("############onCancel");
        }

        @Override
        public void onWarning(int arg0) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Registers the app id with the WeChat SDK; startWxLogin depends on wxApi being set up here.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.wxAppId);
        wxApi.registerApp(AppConfig.wxAppId);
    }

    /**
     * Restores a saved session. It runs from onViewCreated, from onHiddenChanged when the fragment
     * is shown, from setUserVisibleHint when a server token exists, and from onResume when
     * AppConfig.audioPlaying is set.
     */
    private void loadLoginState() {
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance(AppConfig.qqAppId, getActivity());
        }
        minePresenter = new MineFragmentPersenter(this);
        accessToken = PrefsUtils.getString2(getActivity(), AppConfig.qqTokenKey, "");
        expiresIn = PrefsUtils.getString2(getActivity(), AppConfig.expiresInKey, "");
        openId = PrefsUtils.getString2(getActivity(), AppConfig.openIdKey, "");
        loginType = PrefsUtils.getString2(getActivity(), AppConfig.loginTypeKey, "0");
        DebugPrinter.print("888888888888token1 present:" + !TextUtils.isEmpty(accessToken));
        DebugPrinter.print("888888888888expires_in1:" + expiresIn);
        DebugPrinter.print("88888888888888openId1:" + openId);
        // All three values must be non-empty. For example, a stored token with an empty expiry
        // counts as not logged in, and only the header text is set.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
            // Only "1" restores through the QQ SDK; every other login type, including the default
            // "0", is handed to the WeChat restore with the stored token and id.
            if (loginType.equals("1")) {
                tencentApi.setAccessToken(accessToken, expiresIn);
                tencentApi.setOpenId(openId);
                minePresenter.loadQqUserInfo(tencentApi, getActivity());
            } else {
                presenter.restoreWxLogin(getActivity(), accessToken, openId);
            }
        } else {
            headerName.setText("未登录");
        }
        // With no server token in AppConfig.blank, the checkbox shows the stored consent. With a
        // token, the box is ticked but the stored consent is reset to false, so after a logout the
        // next WeChat login asks for consent again.
        if (TextUtils.isEmpty(AppConfig.blank)) {
            check.setSelected(PrefsUtils.getBoolean2(getActivity(), "mine_agree", false));
        } else {
            check.setSelected(true);
            PrefsUtils.putBoolean(getActivity(), "mine_agree", false);
        }
    }

    /**
     * Registration is guarded because onViewCreated can run again for the same instance, and
     * EventBus rejects a second registration; onDestroy unregisters. Every listed view routes to
     * onClick.
     */
    private void bindListeners() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        publish.setOnClickListener(this);
        help.setOnClickListener(this);
        yinSi.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        weixin_login.setOnClickListener(this);
        zhuXiao.setOnClickListener(this);
        about.setOnClickListener(this);
        hsMode.setOnClickListener(this);
        exit.setOnClickListener(this);
        open.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        check.setOnClickListener(this);
        checkYhxy.setOnClickListener(this);
        checkYsxy.setOnClickListener(this);
        header.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(userId)) {
                    CustomToast.showToastWithIcon(getActivity(), "请登录后复制", R.mipmap.ic_launcher);
                } else {
                    copyToClipboard(userId, getActivity());
                    CustomToast.showToastWithIcon(getActivity(), "用户ID复制成功", R.mipmap.ic_launcher);
                }
                return true;
            }
        });
    }

    /**
     * Uses the older text-only ClipboardManager.setText and trims the id first.
     */
    private void copyToClipboard(String copyText, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(copyText.trim());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWxApi();
        bindListeners();
        initPayPopup();
        loadLoginState();
    }

    /**
     * Builds a new full-screen consent popup on every call. Its four buttons route to the
     * pop_agree cases in onClick, where confirm stores consent and continues the WeChat login.
     */
    private void showAgreePopup() {
        View contentView2 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_agree, null);
        agreePopup = new CustomPopupWindow.Builder(getActivity())
                .setContentView2(contentView2)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_agree_cancle, this)
                .setOnClickListener2(R.id.pop_agree_confirm, this)
                .setOnClickListener2(R.id.pop_agree_yhxy, this)
                .setOnClickListener2(R.id.pop_agree_yszc, this)
                .setFocusable2(true)
                .create();
    }

    /**
     * Built once per view. Both sides are one third of the screen width, so the popup is square;
     * for example, a screen 1080 pixels wide gives a 360 by 360 popup.
     */
    private void initPayPopup() {
        View contentView2 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_pay, null);
        payPopup = new CustomPopupWindow.Builder(getActivity())
                .setContentView2(contentView2)
                .setWidth2(DisplayUtils.getScreenSize()[0] / 3)
                .setHeight2(DisplayUtils.getScreenSize()[0] / 3)
                .setFocusable2(true)
                .create();
    }

    /**
     * Rebuilt on each call, so the isShowing check in onClick is made on a fresh instance that is
     * not yet shown.
     */
    private void showScreenPopup() {
        View contentView2 = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_screen, null);
        screenPopup = new CustomPopupWindow.Builder(getActivity())
                .setContentView2(contentView2)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_screen_hp, this)
                .setOnClickListener2(R.id.pop_screen_sp, this)
                .setFocusable2(true).create();
    }

    /**
     * Without the WeChat client installed, only a toast appears and loginPending stays unchanged.
     */
    private void startWxLogin() {
        if (!wxApi.isWXAppInstalled()) {
            CustomToast.showToastWithIcon(getActivity(), "未安装微信客户端，请先下载", R.mipmap.ic_launcher);
        } else {
            loginPending = true;
            // Setting loginStatus to 0 is what lets eventMessage accept the authorization result,
            // which arrives asynchronously as a MessageEvent.
            AppConfig.loginStatus = 0;
            uuid = UUID.randomUUID().toString();
            DebugPrinter.print("############uuid:" + uuid);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The request carries the per-attempt uuid as its state value.
            req.state = uuid;
            System.out.println("state: " + uuid);
            wxApi.sendReq(req);
        }
    }

    /**
     * Dispatches on the view id. The popup buttons arrive here too, because each popup builder
     * registers this fragment as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mine_publish:
                Intent pubictent;
                // Orientation 1 picks the landscape activity. The member button below instead
                // tests for 0, so any value other than 0 opens the landscape member page there.
                if (AppConfig.orientation == 1) {
                    pubictent = new Intent(getActivity(), YinSiLandActivity.class);
                } else {
                    pubictent = new Intent(getActivity(), YinSiActivity.class);
                }
                pubictent.putExtra("url", AppConfig.publishGuideUrl);
                pubictent.putExtra("title", "发布简谱");
                getActivity().startActivity(pubictent);
                break;
            case R.id.fragment_mine_help:
                Intent helpIntent;
                if (AppConfig.orientation == 1) {
                    helpIntent = new Intent(getActivity(), YinSiLandActivity.class);
                } else {
                    helpIntent = new Intent(getActivity(), YinSiActivity.class);
                }
                helpIntent.putExtra("url", AppConfig.helpUrl);
                helpIntent.putExtra("title", "帮助文档");
                getActivity().startActivity(helpIntent);
                break;
            case R.id.fragment_mine_zhu_xiao:
                Intent zhuxiaoTent;
                if (AppConfig.orientation == 1) {
                    zhuxiaoTent = new Intent(getActivity(), YinSiLandActivity.class);
                } else {
                    zhuxiaoTent = new Intent(getActivity(), YinSiActivity.class);
                }
                zhuxiaoTent.putExtra("url", AppConfig.accountDeletionUrl);
                zhuxiaoTent.putExtra("title", "账号注销");
                getActivity().startActivity(zhuxiaoTent);
                break;
            case R.id.fragment_mine_yin_si:
                Intent yinsiIntent;
                if (AppConfig.orientation == 1) {
                    yinsiIntent = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    yinsiIntent = new Intent(getActivity(), TextWebViewActivity.class);
                }
                // The type extra pairs 0 with the privacy policy title and 1 with the user
                // agreement title; the agreement, checkbox and popup links use the same pairing.
                yinsiIntent.putExtra("type", 0);
                yinsiIntent.putExtra("title", "隐私政策");
                startActivity(yinsiIntent);
                break;
            case R.id.fragment_mine_yhxy:
                Intent yuyueIntent;
                if (AppConfig.orientation == 1) {
                    yuyueIntent = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    yuyueIntent = new Intent(getActivity(), TextWebViewActivity.class);
                }
                yuyueIntent.putExtra("type", 1);
                yuyueIntent.putExtra("title", "用户协议");
                startActivity(yuyueIntent);
                break;
            case R.id.fragment_mine_login_weixin:
                // A WeChat login without stored consent opens the consent popup instead, and its
                // confirm button then starts the login. QQ below only shows a toast in the same
                // case.
                if (!PrefsUtils.getBoolean2(getActivity(), "mine_agree", false)) {
                    showAgreePopup();
                    agreePopup.showAtLocation(hsMode, Gravity.CENTER, 0, 0);
                } else {
                    startWxLogin();
                }
                break;
            case R.id.fragment_mine_login_qq:
                if (!PrefsUtils.getBoolean2(getActivity(), "mine_agree", false)) {
                    CustomToast.showToastWithIcon(getActivity(), "请勾选同意协议，再次点击", R.mipmap.ic_launcher);
                } else {
                    loginPending = true;
                    tencentApi.login(getActivity(), "all", qqListener);
                }
                break;
            case R.id.fragment_mine_exit:
                // Calls the QQ logout whatever the login type was, then clears the stored
                // credentials through setLoggedInState(1).
                tencentApi.logout(getActivity());
                setLoggedInState(1);
                break;
            case R.id.fragment_mine_header_open:
                Intent openIntent;
                if (AppConfig.orientation == 0) {
                    openIntent = new Intent(getActivity(), MemberActivity.class);
                } else {
                    openIntent = new Intent(getActivity(), MemberLandActivity.class);
                }
                // Launched from the hosting activity with loginRequestCode, so onActivityResult
                // can refresh the member info when it returns.
                getActivity().startActivityForResult(openIntent, loginRequestCode);
                break;
            case R.id.fragment_mine_hs:
                showScreenPopup();
                if (!screenPopup.isShowing()) {
                    screenPopup.showAtLocation(hsMode, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.fragment_mine_about:
                Intent aboutIntent;
                if (AppConfig.orientation == 1) {
                    aboutIntent = new Intent(getActivity(), AboutLandActivity.class);
                } else {
                    aboutIntent = new Intent(getActivity(), AboutActivity.class);
                }
                getActivity().startActivity(aboutIntent);
                break;
            case R.id.pop_screen_hp:
                screenPopup.dismiss();
                // Orientation flag 0 means portrait, so landscape is set only from portrait;
                // otherwise the toast says the screen is already in landscape mode.
                if (ScreenOrientation.getOrientationFlag(getActivity()) == 0) {
                    ScreenOrientation.setLandSpaceNoSp(getActivity());
                    CustomToast.showToastWithIcon(getActivity(), "设置成功", R.mipmap.ic_launcher);
                } else {
                    CustomToast.showToastWithIcon(getActivity(), "已是横屏模式", R.mipmap.ic_launcher);
                }
                break;
            case R.id.pop_screen_sp:
                screenPopup.dismiss();
                // Mirrors the landscape case: portrait is set only when the flag is 1.
                if (ScreenOrientation.getOrientationFlag(getActivity()) == 1) {
                    ScreenOrientation.setPortraitNoSp(getActivity());
                    CustomToast.showToastWithIcon(getActivity(), "设置成功", R.mipmap.ic_launcher);
                } else {
                    CustomToast.showToastWithIcon(getActivity(), "已是竖屏模式", R.mipmap.ic_launcher);
                }
                break;
            case R.id.pop_agree_cancle:
                agreePopup.dismiss();
                break;
            case R.id.pop_agree_confirm:
                agreePopup.dismiss();
                // Persists consent and ticks the box before starting the login, so later WeChat
                // clicks skip the popup.
                PrefsUtils.putBoolean(getActivity(), "mine_agree", true);
                check.setSelected(true);
                startWxLogin();
                break;
            case R.id.pop_agree_yhxy:
                Intent yhxIntent;
                if (AppConfig.orientation == 1) {
                    yhxIntent = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    yhxIntent = new Intent(getActivity(), TextWebViewActivity.class);
                }
                yhxIntent.putExtra("type", 1);
                yhxIntent.putExtra("title", "用户协议");
                startActivity(yhxIntent);
                break;
            case R.id.pop_agree_yszc:
                Intent yszcIntent;
                if (AppConfig.orientation == 1) {
                    yszcIntent = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    yszcIntent = new Intent(getActivity(), TextWebViewActivity.class);
                }
                yszcIntent.putExtra("type", 0);
                yszcIntent.putExtra("title", "隐私政策");
                startActivity(yszcIntent);
                break;
            case R.id.fragment_mine_check:
                // While a server token exists, tapping the box only clears the stored consent and
                // leaves the tick as shown. Otherwise it toggles the tick and stores the new
                // state.
                if (!TextUtils.isEmpty(AppConfig.blank)) {
                    PrefsUtils.putBoolean(getActivity(), "mine_agree", false);
                } else {
                    check.setSelected(!check.isSelected());
                    PrefsUtils.putBoolean(getActivity(), "mine_agree", check.isSelected());
                }
                break;
            case R.id.fragment_mine_chek_yhxy:
                Intent checkyhxIntent;
                if (AppConfig.orientation == 1) {
                    checkyhxIntent = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    checkyhxIntent = new Intent(getActivity(), TextWebViewActivity.class);
                }
                checkyhxIntent.putExtra("type", 1);
                checkyhxIntent.putExtra("title", "用户协议");
                startActivity(checkyhxIntent);
                break;
            case R.id.fragment_mine_chek_ysxy:
                Intent checkysIntent;
                if (AppConfig.orientation == 1) {
                    checkysIntent = new Intent(getActivity(), TextWebViewLandActivity.class);
                } else {
                    checkysIntent = new Intent(getActivity(), TextWebViewActivity.class);
                }
                checkysIntent.putExtra("type", 0);
                checkysIntent.putExtra("title", "隐私政策");
                startActivity(checkysIntent);
                break;
        }
    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        header.setImageBitmap(bitmap);
    }

    /**
     * The scroll area's layout weight is 8 in landscape and 15 in portrait.
     */
    public void setBottomWeight(boolean isLand) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (isLand) {
            layoutParams.weight = 8;
        } else {
            layoutParams.weight = 15;
        }
        bottomWeight.setLayoutParams(layoutParams);
    }

    public void adjustBottomWeight() {
        // Orientations other than landscape or portrait leave the weight unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBottomWeight(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBottomWeight(false);
        }
    }

    /**
     * State 0 shows the logged-in layout; any other value logs out. The QQ button is hidden in
     * both branches.
     */
    public void setLoggedInState(int state) {
        if (state == 0) {
            mineAll.setVisibility(View.GONE);
            qq_login.setVisibility(View.GONE);
            weixin_login.setVisibility(View.INVISIBLE);
            quick_login_all.setVisibility(View.INVISIBLE);
            exit.setVisibility(View.VISIBLE);
        } else {
            mineAll.setVisibility(View.VISIBLE);
            qq_login.setVisibility(View.GONE);
            weixin_login.setVisibility(View.VISIBLE);
            quick_login_all.setVisibility(View.VISIBLE);
            exit.setVisibility(View.INVISIBLE);
            header.setImageResource(R.mipmap.header_default);
            headerName.setText("未登录");
            setVipIcon(false);
            headerVip.setText("");
            // Clearing AppConfig.blank drops the server token held in memory, and the writes below
            // clear the stored token, expiry, openid and server token.
            AppConfig.blank = "";
            DebugPrinter.print("#########################1111");
            PrefsUtils.putString(getActivity(), AppConfig.blank, "");
            PrefsUtils.putString(getActivity(), AppConfig.qqTokenKey, "");
            PrefsUtils.putString(getActivity(), AppConfig.expiresInKey, "");
            PrefsUtils.putString(getActivity(), AppConfig.openIdKey, "");
            PrefsUtils.putString(getActivity(), AppConfig.netTokenKey, "");
        }
    }

    /**
     * Refetches only after at least one pause, and only once each time AppConfig.shown is set,
     * because the flag is cleared before the request. It needs a non-empty server token.
     */
    public void refreshUserInfo() {
        if (wasPaused) {
            if (AppConfig.shown) {
                AppConfig.shown = false;
                if (!TextUtils.isEmpty(AppConfig.blank)) {
                    minePresenter.getUserInfo(AppConfig.blank);
                }
            }
        }
    }

    /**
     * Forwards the profile name together with the random userName made in updateName.
     */
    @Override
    public void onLoginResult(String name, int openid) {
        System.out.println("##########uname:" + userName);
        minePresenter.login(name, userName, openid);
    }

    @Override
    public void onLogout() {
        CustomToast.showToastWithIcon(getActivity(), "QQ登录异常,请重新登录", R.mipmap.ic_launcher);
        setLoggedInState(1);
    }

    /**
     * Clears the cached member group, then maps the server group id to a label. For example, "21"
     * or "22" switch the button to the renewal text and show the member icon, and unknown ids fall
     * back to the "other user" label.
     */
    @Override
    public void updateUserInfo(MemberBean.Data data) {
        PrefsUtils.putString(getActivity(), AppConfig.memberKey, "");
        String vipStr = "";
        open.setText("开通会员");
        if (data.getGroupid().equalsIgnoreCase("21")) {
            open.setText("续费");
            vipStr = "视频会员";
            setVipIcon(true);
        } else if (data.getGroupid().equalsIgnoreCase("22")) {
            open.setText("续费");
            vipStr = "会员用户";
            setVipIcon(true);
        } else if (data.getGroupid().equalsIgnoreCase("9")) {
            vipStr = "注册用户";
            setVipIcon(false);
        } else if (data.getGroupid().equalsIgnoreCase("15")) {
            vipStr = "普通用户";
            setVipIcon(false);
        } else {
            setVipIcon(false);
            vipStr = "其他用户";
        }
        this.groupExpiry = data.getGroupexpiry();
        String extcredits3 = "0";
        try {
            // Falls back to "0" if reading the nested credit value throws, for example when the
            // credit object is absent.
            extcredits3 = data.getExtcredit().getExtcredits3();
        } catch (Exception e) {
            e.printStackTrace();
            extcredits3 = "0";
        }
        try {
            // If formatting the expiry throws, the label keeps only the group name without the
            // time and credit lines.
            vipStr = vipStr +
                    "  \n" +
                    "时间:" +
                    TimeUtils.timeslashData(data.getGroupexpiry()) +
                    "  \n" +
                    "鹿角:" +
                    extcredits3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("##############vip:" + vipStr);
        headerVip.setText(vipStr);
    }

    /**
     * Reads the cached group id. When it is empty, only the button text is reset and the label is
     * left as it was.
     */
    private void refreshVipLabel() {
        String garoupId = PrefsUtils.getString2(getActivity(), AppConfig.memberKey, "");
        DebugPrinter.print("#########onHiddenChanged:" + garoupId);
        String vipStr = "";
        open.setText("开通会员");
        if (!TextUtils.isEmpty(garoupId)) {
            if (garoupId.equalsIgnoreCase("21")) {
                open.setText("续费");
                vipStr = "视频会员";
                setVipIcon(true);
            } else if (garoupId.equalsIgnoreCase("22")) {
                open.setText("续费");
                vipStr = "会员用户";
                setVipIcon(true);
            } else if (garoupId.equalsIgnoreCase("9")) {
                vipStr = "注册用户";
                setVipIcon(false);
            } else if (garoupId.equalsIgnoreCase("15")) {
                vipStr = "普通用户";
                setVipIcon(false);
            } else {
                vipStr = "其他用户";
                setVipIcon(false);
            }
            vipStr = vipStr +
                    "  \n" +
                    "时间:" +
                    TimeUtils.timeslashData(groupExpiry);
            DebugPrinter.print("#########vip11111111:" + vipStr);
            headerVip.setText(vipStr);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, which is why they are set to 50 by 50
     * pixels before attaching it to the right of the name.
     */
    private void setVipIcon(boolean isMember) {
        if (isMember) {
            Drawable drawable = getResources().getDrawable(R.mipmap.member_bg);
            drawable.setBounds(0, 0, 50, 50);
            headerName.setCompoundDrawables(null, null, drawable, null);
            headerName.setCompoundDrawablePadding(10);
        } else {
            headerName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Runs after the QQ profile arrives. It switches to the logged-in layout, then asks for the
     * unionid using the QQ access token.
     */
    @Override
    public void updateName(String name) {
        headerName.setText(name);
        PrefsUtils.putString(getActivity(), "uname", name);
        userName = RandomCodeUtil.generateRandomCode();
        System.out.println("##########uname:" + userName);
        setLoggedInState(0);
        PrefsUtils.getString2(getActivity(), AppConfig.netTokenKey, "");
        minePresenter.loadUnionId(getActivity(), accessToken);
    }

    /**
     * The WeChat counterpart of updateName, with no unionid request because updateWXLoginInfo
     * already stored it.
     */
    @Override
    public void updateWXName(String name) {
        headerName.setText(name);
        PrefsUtils.putString(getActivity(), "uname", name);
        setLoggedInState(0);
        userName = RandomCodeUtil.generateRandomCode();
    }

    @Override
    public MineFragmentPersenter createPresenter() {
        return new MineFragmentPersenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ SDK login and app bar request codes
        if (requestCode == 11101
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        // Returning from the member activity refetches the member info once, and only when a
        // server token exists and AppConfig.shown is set.
        if (requestCode == loginRequestCode) {
            if (!TextUtils.isEmpty(AppConfig.blank) && AppConfig.shown) {
                AppConfig.shown = false;
                minePresenter.getUserInfo(AppConfig.blank);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the QQ login JSON. A missing key makes getString throw, and the exception is caught
     * after any earlier fields have already been overwritten. Values are persisted and applied to
     * the SDK only when all three are non-empty, with login type "1".
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            DebugPrinter.print("###########jsonObject received:" + jsonObject.length());
            accessToken = jsonObject.getString("access_token");
            expiresIn = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                PrefsUtils.putString(getActivity(), AppConfig.qqTokenKey, accessToken);
                PrefsUtils.putString(getActivity(), AppConfig.expiresInKey, expiresIn);
                PrefsUtils.putString(getActivity(), AppConfig.openIdKey, openId);
                PrefsUtils.putString(getActivity(), AppConfig.loginTypeKey, "1");
                tencentApi.setAccessToken(accessToken, expiresIn);
                tencentApi.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the WeChat token under the shared keys with the unionid as openId and login type "2",
     * but requests the profile with the plain openid.
     */
    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        accessToken = wxBean.getAccess_token();
        expiresIn = wxBean.getExpires_in();
        openId = wxBean.getUnionid();
        PrefsUtils.putString(getActivity(), AppConfig.qqTokenKey, accessToken);
        PrefsUtils.putString(getActivity(), AppConfig.expiresInKey, expiresIn);
        PrefsUtils.putString(getActivity(), AppConfig.openIdKey, openId);
        PrefsUtils.putString(getActivity(), AppConfig.loginTypeKey, "2");
        presenter.loadWxUserInfo(getActivity(), wxBean.getAccess_token(), wxBean.getOpenid());
    }

    /**
     * Handles the server login result. The token goes to netTokenKey and to AppConfig.blank, which
     * the agreement checkbox and the refetch paths test.
     */
    @Override
    public void onWXLoginSuccess(String token, int groupId, String time, int uid) {
        this.groupExpiry = time;
        PrefsUtils.putString(getActivity(), AppConfig.memberKey, "");
        PrefsUtils.putString(getActivity(), AppConfig.netTokenKey, token);
        AppConfig.blank = token;
        userId = uid + "";
        String vipStr = "";
        // Group 1 counts as an ordinary user; every other group is treated as a member and sets
        // AppConfig.audioReady.
        if (groupId == 1) {
            AppConfig.audioReady = false;
            open.setText("开通会员");
            vipStr = "账号等级:普通用户";
            setVipIcon(false);
        } else {
            open.setText("续费");
            AppConfig.audioReady = true;
            vipStr = "账号等级:会员用户";
            setVipIcon(true);
        }
        try {
            // For example, uid 42 with an empty time gives two lines, the level and "账号ID:42"; a
            // non-empty time adds a third line with the formatted date.
            if (TextUtils.isEmpty(time)) {
                vipStr = vipStr +
                        "  \n" +
                        "账号ID:" +
                        uid;
            } else {
                vipStr = vipStr +
                        "  \n" +
                        "账号ID:" +
                        uid +
                        "  \n" +
                        "时间:" +
                        TimeUtils.timeslashData(time);
            }
            System.out.println("##############vip:" + vipStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerVip.setText(vipStr);
        // Shows the pay popup for two seconds only after a login the user started. Removing any
        // queued message first keeps an older dismiss from closing the new popup early.
        if (loginPending) {
            payPopup.showAtLocation(hsMode, Gravity.CENTER, 0, 0);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 2000);
        }
        loginPending = false;
    }

    /**
     * Runs on the main thread. Events are ignored unless startWxLogin set loginStatus to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        if (event != null) {
            if (AppConfig.loginStatus == 0) {
                String code = event.getState();
                // State "0" with login type 2 exchanges the authorization code for a token. "-2"
                // shows a cancel toast, and any other state shows the denied toast.
                if (code.equalsIgnoreCase("0")) {
                    if (event.getLoginType() == 2) {
                        DebugPrinter.print("################eventMessage");
                        presenter.requestWxAccessToken(getActivity(), event.getCode());
                    }
                } else if (code.equalsIgnoreCase("-2")) {
                    CustomToast.showToastWithIcon(getActivity(), "登录取消", R.mipmap.ic_launcher);
                } else {
                    CustomToast.showToastWithIcon(getActivity(), "微信授权被拒绝", R.mipmap.ic_launcher);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Used here as the failure path for presenter requests: it shows a network error toast and
     * logs out.
     */
    @Override
    public void hideLoading() {
        CustomToast.showToastWithIcon(getActivity(), "网络开小差,请重新登录", R.mipmap.ic_launcher);
        setLoggedInState(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugPrinter.print("888888888888888onHiddenChanged:" + hidden);
        if (!hidden) {
            loadLoginState();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugPrinter.print("88888888888888888setUserVisibleHint:" + isVisibleToUser);
        // The hint can arrive before the view exists, so the reload waits for a view and a stored
        // server token.
        if (isVisibleToUser && getView() != null) {
            String stoken = PrefsUtils.getString2(getActivity(), AppConfig.netTokenKey, "");
            DebugPrinter.print("88888888888888888stoken present:" + !TextUtils.isEmpty(stoken));
            if (!TextUtils.isEmpty(stoken)) {
                loadLoginState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugPrinter.print("88888888888888888onResume");
        // The logout flag is consumed once, so a logout requested elsewhere is applied on the next
        // resume.
        if (PrefsUtils.getBoolean2(BaseApplication.getAppContext(), AppConfig.logoutKey, false)) {
            PrefsUtils.putBoolean(BaseApplication.getAppContext(), AppConfig.logoutKey, false);
            if (tencentApi != null) {
                tencentApi.logout(getActivity());
                setLoggedInState(1);
            }
        }
        adjustBottomWeight();
        DebugPrinter.print("###############onResume");
        // The flag triggers one reload and is then cleared.
        if (AppConfig.audioPlaying) {
            loadLoginState();
            AppConfig.audioPlaying = false;
        }
        String stoken = PrefsUtils.getString2(getActivity(), AppConfig.netTokenKey, "");
        // With no stored server token, each resume logs out of QQ and resets the UI to the
        // logged-out state.
        if (TextUtils.isEmpty(stoken)) {
            tencentApi.logout(getActivity());
            setLoggedInState(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses both popups and drops the queued dismiss message, so no delayed message acts
        // on a popup after the fragment pauses.
        wasPaused = true;
        if (screenPopup != null && screenPopup.isShowing()) {
            screenPopup.dismiss();
        }
        handler.removeMessages(0);
        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        }
    }
}
