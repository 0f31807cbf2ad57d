/*
 * Video detail screen callbacks: loading toggles around delivery of a VideoDetailBean.Data
 * payload.
 */
package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.bean.VideoDetailBean;
import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface VideoDeatilActivityViews extends BaseView {
	void updateData(VideoDetailBean.Data data);
	void showLoading();
	void hideLoading();
}
