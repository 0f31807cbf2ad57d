/*
 * Tutorial list callbacks: loading toggles and a full list of JiaoChengBean.Data, with no page
 * number.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.bean.JiaoChengBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.List;

public interface JiaoChengFragmentViews extends BaseView {
	void showLoading();
	void hideLoading();
	void updateData(List<JiaoChengBean.Data> list);
}
