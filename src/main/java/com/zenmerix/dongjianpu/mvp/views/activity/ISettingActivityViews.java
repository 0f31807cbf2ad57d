package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

/**
 * Settings contract: pay data arrives as PayBean.Data; a favourite added (0) or removed (1) is
 * reported through onCollectChanged, and its failure through onCollectFailed.
 */
public interface ISettingActivityViews extends BaseView {
	void showLoading();
	void hideLoading();
	void updatePay(PayBean.Data data);
	void onCollectFailed(int action, String msg);
	void updateMemberPrice(PriceNewBean bean);
	void onCollectChanged(int action);
}
