package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

/**
 * The web viewers: the loading dialog, and the answers to adding and removing a favourite.
 */
public interface MineWebViewActvivityViews extends BaseView {
	void showLoading();
	void hideLoading();
	void dismissLoadingDialog();
	void onCollectRemoved();
	void collectCancleFailed(String msg);
	void showLoadingDialog();
	void onCollectAdded();
	void onCollectFailed(String msg);
}
