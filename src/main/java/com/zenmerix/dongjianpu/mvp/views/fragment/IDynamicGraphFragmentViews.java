/*
 * Same shape as the home pager contract: a page of DynamicGraphBean entries plus its page number,
 * and loading toggles.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

import java.util.List;

public interface IDynamicGraphFragmentViews extends BaseView {
	void updateDynamicGraph(List<DynamicGraphBean.Data.SecondData> list, int page);
	void showLoading();
	void hideLoading();
}
