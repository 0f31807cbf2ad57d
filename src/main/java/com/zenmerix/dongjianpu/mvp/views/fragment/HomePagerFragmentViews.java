/*
 * Home pager callbacks: a page of dynamic score entries with its page number, between loading
 * toggles.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.List;

public interface HomePagerFragmentViews extends BaseView {
	void updateDynamicGraph(List<DynamicGraphBean.Data.SecondData> list, int page);

	void showLoading();
	void hideLoading();
}
