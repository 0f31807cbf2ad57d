/*
 * Covers paid flows against the StandIn server, with WeChat Pay answered by the test: buying a
 * membership in MemberActivity, paying for editing in SettingActivity, and trying to buy while
 * logged out. loggedInMain saves a token for OPEN_ID and then calls main, which builds the main
 * screen from the launcher's consent. answerPay reads the last PayReq the app handed to WeChatApp
 * and replies to WXPayEntryActivity. Each paid test answers a cancel first and checks nothing
 * changed, then orders again and answers OK.
 */
package com.zenmerix.dongjianpu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.wxapi.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.config2.AppConfig;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.ToastUtil;
import app.prirarix.util.TxtFileHelper;

/** Membership purchase and the paid edit: the order at the stand-in, WeChat Pay played by the test, unpaid unless the test pays. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {
    /**
     * The open id the token is issued for and whose level the server reports.
     */
    private static final String OPEN_ID = "o-buyer-0001";

    /** A logged-in user, the launcher's consent, the main screen. */
    private static MainActivity loggedInMain() {
        // The token must be saved before main builds the screens, so they start logged in.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), AppConfig.netTokenKey, StandIn.server().issueToken(OPEN_ID, "买家"));
        return main();
    }

    private static MainActivity main() {
        StandIn.server();
        WeChatApp.install();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.confirm.performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Plays WeChat Pay: takes the PayReq the app sent and answers it with errCode. */
    private static PayReq answerPay(int errCode) {
        // fromBundle fills the request from what the app sent, including the server's prepayId.
        PayReq req = new PayReq();
        req.fromBundle(WeChatApp.lastRequest());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepayId is echoed so the answer matches its order.
        resp.prepayId = req.prepayId;
        // Delivered to the package's wxapi.WXPayEntryActivity.
        WeChatApp.answer(resp, RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXPayEntryActivity");
        return req;
    }

    @Test
    public void buyingAPlanOrdersAtTheStandInAndOnlyATestPaymentSucceeds() {
        MainActivity main = loggedInMain();
        main.mine.performClick();
        main.mineFragment.open.performClick();
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The prices come from the server; waiting for 68 and 198 ensures the plans have loaded
        // before buying.
        StandIn.waitFor("the server's prices, yearly 68 and permanent 198", () -> "68".equals(member.price2.getText().toString())
                && "198".equals(member.price.getText().toString()));
        // The order count before buying, so each purchase must add exactly one order.
        int orders = StandIn.server().orderCount();

        member.open.performClick();
        StandIn.waitFor("the order", () -> StandIn.server().orderCount() == orders + 1);
        StandIn.waitFor("the pay request", () -> member.payData != null);
        PayReq req = answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(member.payData.getPrepayid(), req.prepayId);
        assertTrue(StandIn.shownTexts(member.popupWindow.getContentView()).contains("支付失败"));
        // A cancelled payment leaves the user at level 1 and writes no member key.
        assertEquals(1, StandIn.server().userLevel(OPEN_ID));
        assertEquals("", PrefsUtils.getString2(member, AppConfig.memberKey, ""));

        member.open.performClick();
        StandIn.waitFor("the second order", () -> StandIn.server().orderCount() == orders + 2);
        // The second order has a new prepay id; waiting for the change keeps the test from
        // answering the first request again.
        StandIn.waitFor("the second pay request", () -> !member.payData.getPrepayid().equals(req.prepayId));
        answerPay(BaseResp.ErrCode.ERR_OK);
        assertTrue(StandIn.shownTexts(member.popupWindow.getContentView()).contains("支付成功"));
        assertTrue(AppConfig.audioReady);
        long paidAt = System.currentTimeMillis();
        // Waits 1.5 s of wall time so Mine has had the chance to react to the pay answer before
        // the token is checked.
        StandIn.waitFor("a moment for Mine to act on the answer", () -> System.currentTimeMillis() > paidAt + 1500);
        assertFalse("a pay answer must not start a WeChat login on Mine", PrefsUtils.getString2(member, AppConfig.netTokenKey, "").isEmpty());
    }

    @Test
    public void theSettingsEditPaysAndOnlyAPaidAnswerOpensTheEditorWithTheScore() {
        loggedInMain();
        // The detail screen's extras as they stand, for score id 1 titled 小星星.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelfDetailActivity.class)
                .putExtra("deerjs", 4).putExtra("id", 1).putExtra("title", "小星星");
        SelfDetailActivity detail = Robolectric.buildActivity(SelfDetailActivity.class, open).setup().get();
        StandIn.waitFor("the score", () -> detail.adapter != null && detail.adapter.getNoteList().size() > 1);
        detail.findViewById(R.id.activity_self_setting).performClick();
        Intent toSetting = shadowOf(detail).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();

        setting.edit.performClick();
        StandIn.waitFor("the price popup", () -> setting.payPopup != null && setting.payPopup.isShowing());
        // The price popup must show 12.
        assertTrue(StandIn.shownTexts(setting.payPopup.getContentView()).contains("12"));
        View confirm = setting.payPopup.getContentView().findViewById(R.id.popwindow_pay_confirm);
        confirm.performClick();
        // Read just after confirm; the wait below expects one more order, so the order reaches the
        // server after this point.
        int orders = StandIn.server().orderCount();
        // progressDialog going back to null marks the point where the pay request has been sent.
        StandIn.waitFor("the pay request", () -> StandIn.server().orderCount() == orders + 1 && setting.progressDialog == null);
        answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        // After a cancel, the settings screen stays open.
        assertFalse(setting.isFinishing());
        assertEquals(1, StandIn.server().userLevel(OPEN_ID));

        setting.edit.performClick();
        StandIn.waitFor("the price popup again", () -> setting.payPopup.isShowing());
        setting.payPopup.getContentView().findViewById(R.id.popwindow_pay_confirm).performClick();
        StandIn.waitFor("the second pay request", () -> StandIn.server().orderCount() == orders + 2 && setting.progressDialog == null);
        answerPay(BaseResp.ErrCode.ERR_OK);
        // A paid answer finishes SettingActivity, and its result is passed to the detail screen by
        // hand, since Robolectric does not deliver it.
        assertTrue(setting.isFinishing());
        shadowOf(detail).receiveResult(toSetting, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        StandIn.waitFor("the editor", () -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(EditJpActivity.class.getName());
        });
        // The editor must start with the score written to the draft file.
        assertTrue(new File(TxtFileHelper.getFilePath()).length() > 0);
    }

    @Test
    public void loggedOutBuyingAsksToLogInAndOrdersNothing() {
        MainActivity main = main();
        main.mine.performClick();
        main.mineFragment.open.performClick();
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int orders = StandIn.server().orderCount();
        member.open.performClick();
        // When logged out, the member screen shows a log-in toast instead of placing an order.
        assertTrue(StandIn.shownTexts(ToastUtil.toast.getView()).contains("请先登录客户端，再进行购买"));
        // A condition that is true at once, used only to give waitFor one pass before the orders
        // are counted again.
        StandIn.waitFor("the main looper", () -> true);
        assertEquals(orders, StandIn.server().orderCount());
    }
}
