/*
 * Favourites screen callbacks: two lists of CollectListBean and CollectOtListBean data, separate
 * removal notices, a score detail, and success or failure reports.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.bean.CollectListBean;
import com.zenmerix.dongjianpu.bean.CollectOtListBean;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.ArrayList;

public interface CollectFragmentViews extends BaseView {
	void showLoading();
	void updateData(ArrayList<CollectListBean.Data> list);
	void updateOtData(ArrayList<CollectOtListBean.Data> data);
	void onCollectRemoved();
	void onCollectOtCancelled();
	void hideLoading();
	/**
	 * A failed removal arrives here with its text, apart from the general onFailed.
	 */
	void collectCancleFailed(String string);
	void onCollectCancelled();
	void updateDetail(SelfDetailBean bean);
	void onSuccess();
	void onFailed(String msg);
}
