package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface ILoginActivityViews extends BaseView {
	/**
	 * The WeChat user is known: its open id and nickname go on to the server login.
	 */
	void onWxUserLoaded(String openId, int loginType, String nickname);
	void onLoginSuccess(String msg, int status, String token, int unionid);
	void updateWXLoginInfo(WXBean wxBean);
	void showLoading();
	void hideLoading();
}
