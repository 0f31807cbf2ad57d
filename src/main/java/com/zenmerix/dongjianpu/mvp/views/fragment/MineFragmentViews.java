/*
 * Profile screen callbacks: WeChat login data and result, a plain login result, an avatar bitmap,
 * WeChat and plain names, logout, and member info.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import android.graphics.Bitmap;

import com.zenmerix.dongjianpu.bean.MemberBean;
import com.zenmerix.dongjianpu.bean.WXBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface MineFragmentViews extends BaseView {
	void showLoading();
	void hideLoading();
	void updateWXLoginInfo(WXBean wxBean);
	/**
	 * Has the same parameter shape as the login screen's onLoginSuccess.
	 */
	void onWXLoginSuccess(String msg, int status, String token, int unionid);
	void onLoginResult(String msg, int status);
	void updateHeaderImg(Bitmap bitmap);
	void updateWXName(String name);
	void updateName(String name);
	void onLogout();
	void updateUserInfo(MemberBean.Data data);
}
