package com.zenmerix.dongjianpu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.MessageEvent;
import com.zenmerix.dongjianpu.fragment.MineFragment;

import app.config2.AppConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat SDK results, login and pay. It posts each response as a MessageEvent and then
 * closes itself.
 */
public class WXEntryActivity  extends Activity implements IWXAPIEventHandler {


    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wx);

        System.out.println("###########WXEntryActivity");

        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        wxApi.registerApp(AppConfig.wxAppId);
        // Dispatches the launching intent to onReq or onResp, with this activity as the handler.
        wxApi.handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("#########onRep");
    }

    @Override
    public void onResp(BaseResp baseResp) {

        MessageEvent messageEvent = new MessageEvent();
        // Every event carries the raw errCode as a string; login type 2 marks a login answer, 0 a
        // pay answer (WeChat Pay reaches this activity through the WXPayEntryActivity alias).
        messageEvent.setState("" + baseResp.errCode);
        messageEvent.setLoginType(baseResp instanceof SendAuth.Resp ? 2 : 0);

        System.out.println("###########onResp:" + baseResp.errCode);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                System.out.println("###########成功");
                // A pay answer carries no code; only a login answer goes on to the state check.
                if (!(baseResp instanceof SendAuth.Resp))
                    break;
                SendAuth.Resp resp = (SendAuth.Resp)baseResp;
                System.out.println(resp.state);
                // Responses whose state does not match the login request are ignored
                if(resp.state == null || !resp.state.equals(MineFragment.uuid)) {
                    finish();
                    return;
                }
                // A state mismatch returns above, which skips the event post but still closes the activity.
                System.out.println("###########code received");
                messageEvent.setCode(resp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消。
                System.out.println("#########quxiao");
                break;
        }

        // Cancel and other error codes arrive here without a code set.
        EventBus.getDefault().post(messageEvent);

        finish();
    }
}
