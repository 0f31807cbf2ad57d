/*
 * Editor screen callbacks: plain success, or failure carrying a message.
 */
package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface IEditJpActivityViews extends BaseView{
	void onSuccess();
	void onFiled(String msg);
}
