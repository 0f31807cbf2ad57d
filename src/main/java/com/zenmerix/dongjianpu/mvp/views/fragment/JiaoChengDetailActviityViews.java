/*
 * Tutorial detail callbacks: a list of JiaoChengDetailBean.Data with a vertify string alongside,
 * plus loading toggles.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.bean.JiaoChengDetailBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.List;

public interface JiaoChengDetailActviityViews extends BaseView {
	void updateDetailList(List<JiaoChengDetailBean.Data> detailList, String vertify);

	void showLoading();
	void hideLoading();
}
