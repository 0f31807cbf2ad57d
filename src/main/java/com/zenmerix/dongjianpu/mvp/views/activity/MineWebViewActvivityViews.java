package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

/**
 * onPageLoaded and onPageFinished are separate callbacks, so implementations must handle each.
 */
public interface MineWebViewActvivityViews extends BaseView {
	void showLoading();
	void hideLoading();
	void showWebError();
	void onCollectSuccess();
	void collectCancleFailed(String msg);
	void onPageLoaded();
	void onPageFinished();
	void onLoadFailed(String msg);
}
