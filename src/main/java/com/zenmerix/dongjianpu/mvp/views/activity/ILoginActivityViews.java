package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface ILoginActivityViews extends BaseView {
	/**
	 * Both login outcomes carry message, status and token; only success adds an int unionid.
	 */
	void showLoginFailed(String msg, int status, String token);
	void onLoginSuccess(String msg, int status, String token, int unionid);
	void updateWXLoginInfo(WXBean wxBean);
	void showLoading();
	void hideLoading();
}
