/*
 * Checks LoginActivity's WeChat path. The activity must send an auth request during setup, and the
 * test answers it as WeChat would, with an OK code and the request's own state. The login must
 * then finish with a token in preferences that matches AppConfig.blank.
 */
package com.zenmerix.dongjianpu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.wxapi.WXEntryActivity;
import com.zenmerix.dongjianpu.wxapi.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppConfig;
import app.prirarix.util.PrefsUtils;

/** The login Search opens (for result 1002): WeChat auth, the stand-in's OAuth and login, then back to Search. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void weChatLoginSavesTheTokenAndFinishes() {
        StandIn.server();
        WeChatApp.install();
        // The request is read right after setup, so the activity must have sent it by then.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        SendAuth.Req req = new SendAuth.Req(WeChatApp.lastRequest());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "standin-wx-code";
        // The reply carries the request's own state back, as a real one would.
        resp.state = req.state;
        WeChatApp.answer(resp, WXEntryActivity.class.getName());
        // The activity finishing marks the end of the server round trip.
        StandIn.waitFor("the login to finish", login::isFinishing);
        String token = PrefsUtils.getString2(login, AppConfig.netTokenKey, "");
        assertTrue(token.length() > 0);
        assertEquals(token, AppConfig.blank);
    }
}
