package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

/**
 * Settings contract: pay data arrives as PayBean.Data, and the pay outcome as an int plus a
 * string.
 */
public interface ISettingActivityViews extends BaseView {
	void showLoading();
	void hideLoading();
	void updatePay(PayBean.Data data);
	void onPayResult(int wxOpen, String s);
	void updateMemberPrice(PriceNewBean bean);
	void showMemberLevel(int level);
}
