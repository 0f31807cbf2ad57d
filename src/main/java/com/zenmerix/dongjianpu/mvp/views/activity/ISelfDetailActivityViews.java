/*
 * Self-detail screen callbacks: the detail as a SelfDetailBean or as a parsed JpEditBean, plus
 * plain success and a failure message.
 */
package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.JpEditBean;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface ISelfDetailActivityViews extends BaseView {
	void updateDetail(SelfDetailBean bean);
	void updateDetailJson(JpEditBean bean);
	void onSuccess();
	void onFailed(String msg);
}
