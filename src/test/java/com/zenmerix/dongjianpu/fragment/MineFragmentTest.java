/*
 * Drives WeChat login through the Mine tab from end to end. openMineAndSendAuth walks from the
 * launcher's consent to the moment the app has handed its auth request to WeChatApp, and
 * answerAuth replies to that request as WeChat would. The tests then check Mine's header, the
 * token in preferences against AppConfig.blank, and the user level the StandIn server reports. The
 * static mainScreen is set by openMineAndSendAuth and is later paused and resumed by the deletion
 * test to run Mine's return path.
 */
package com.zenmerix.dongjianpu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.ui.MainActivity;
import com.zenmerix.dongjianpu.ui.SplashNewActivity;
import com.zenmerix.dongjianpu.ui.YinSiActivity;
import com.zenmerix.dongjianpu.wxapi.WXEntryActivity;
import com.zenmerix.dongjianpu.wxapi.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config2.AppConfig;
import app.prirarix.util.CustomToast;
import app.prirarix.util.PrefsUtils;

/** WeChat login from Mine against the stand-in server, with the WeChat app played by the test. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Reassigned on every openMineAndSendAuth call, so it always holds the main screen of the
     * current test.
     */
    private static ActivityController<MainActivity> mainScreen;

    /** Launcher, consent, main screen, Mine tab, WeChat button, the consent popup's confirm; returns Mine. */
    static MineFragment openMineAndSendAuth() {
        // Server and WeChatApp come first, before any screen exists that could send a request.
        StandIn.server();
        WeChatApp.install();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.confirm.performClick();
        // The main screen is built from the intent the splash's confirm started, so it gets
        // whatever extras the launcher passed on.
        Intent next = shadowOf(splash).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainScreen.get();
        main.mine.performClick();
        MineFragment mine = main.mineFragment;
        mine.weixin_login.performClick();
        // The WeChat button only opens the consent popup; confirming it is what sends the auth
        // request that answerAuth later reads.
        mine.agreePopup.getContentView().findViewById(R.id.pop_agree_confirm).performClick();
        return mine;
    }

    /**
     * Rebuilds the last request from WeChatApp's bundle, checks it asks for the snsapi_userinfo
     * scope, and answers with the request's own state and the given code. Delivery goes to
     * WXEntryActivity, as a real reply would.
     */
    static void answerAuth(int errCode, String code) {
        SendAuth.Req req = new SendAuth.Req(WeChatApp.lastRequest());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        WeChatApp.answer(resp, WXEntryActivity.class.getName());
    }

    @Test
    public void weChatLoginShowsTheUserSavesTheTokenAndSurvivesARestartUntilLogout() {
        MineFragment mine = openMineAndSendAuth();
        answerAuth(BaseResp.ErrCode.ERR_OK, "standin-wx-code");
        // Login finishes asynchronously; the VIP line shows an account ID only once the server has
        // answered.
        StandIn.waitFor("the logged-in header", () -> mine.headerVip.getText().toString().contains("账号ID"));
        assertEquals("测试用户", mine.headerName.getText().toString());
        String token = PrefsUtils.getString2(mine.getActivity(), AppConfig.netTokenKey, "");
        assertTrue(token.length() > 0);
        // The saved token and the in-memory AppConfig.blank must be the same value.
        assertEquals(token, AppConfig.blank);
        assertEquals(1, StandIn.server().userLevel("o-standin-0001"));

        // Built with no splash intent, as on a new start, so only the saved token can restore the
        // session.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.mine.performClick();
        MineFragment restored = again.mineFragment;
        StandIn.waitFor("the restored session", () -> restored.headerVip.getText().toString().contains("账号ID"));
        assertEquals("测试用户", restored.headerName.getText().toString());

        // Logout must clear both the pref and AppConfig.blank and reset the header to 未登录.
        restored.exit.performClick();
        assertEquals("", PrefsUtils.getString2(restored.getActivity(), AppConfig.netTokenKey, ""));
        assertEquals("", AppConfig.blank);
        assertEquals("未登录", restored.headerName.getText().toString());
    }

    @Test
    public void aCancelledReplyLeavesMineLoggedOut() {
        MineFragment mine = openMineAndSendAuth();
        // A cancel reply carries no code; the app must show the 登录取消 toast and save nothing.
        answerAuth(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        StandIn.waitFor("the cancel toast", () -> CustomToast.currentToast != null
                && StandIn.shownTexts(CustomToast.currentToast.getView()).contains("登录取消"));
        assertEquals("未登录", mine.headerName.getText().toString());
        assertEquals("", PrefsUtils.getString2(mine.getActivity(), AppConfig.netTokenKey, ""));
    }

    @Test
    public void accountDeletionMarksTheAccountAndMineLogsOutOnReturn() {
        MineFragment mine = openMineAndSendAuth();
        answerAuth(BaseResp.ErrCode.ERR_OK, "standin-wx-code");
        StandIn.waitFor("the logged-in header", () -> mine.headerVip.getText().toString().contains("账号ID"));
        // The deletion button starts YinSiActivity, whose agree button must be visible before it
        // is clicked.
        mine.zhuXiao.performClick();
        YinSiActivity deletion = Robolectric.buildActivity(YinSiActivity.class,
                shadowOf(mine.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals(android.view.View.VISIBLE, deletion.agree.getVisibility());
        deletion.agree.performClick();
        // Pausing and resuming the shared main screen runs Mine's resume handling, where the
        // logout after deletion must appear.
        mainScreen.pause().resume();
        assertEquals("未登录", mine.headerName.getText().toString());
        assertEquals("", PrefsUtils.getString2(mine.getActivity(), AppConfig.netTokenKey, ""));
    }
}
