/*
 * Detail screen callbacks: a SelfDetailBean to show, or a failure message through ononFailed.
 */
package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface IHtmlDetailActivityViews extends BaseView {
	void updateDetail(SelfDetailBean bean);
	void ononFailed(String msg);
}
