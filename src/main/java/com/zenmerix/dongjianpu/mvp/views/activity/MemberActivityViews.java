/*
 * Membership screen callbacks: loading toggles, prices, pay order data, pay status text and local
 * price strings.
 */
package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.List;

public interface MemberActivityViews extends BaseView {
	void showLoading();
	void hideLoading();
	void updateMemberPrice(PriceNewBean bean);
	void updatePayState(String msg);
	/**
	 * Takes the same PriceNewBean type as updateMemberPrice, but as a separate callback.
	 */
	void updateMemberPriceForever(PriceNewBean bean);
	void updatePay(PayBean.Data data);
	void updateLocalPrice(List<String> data);
}
