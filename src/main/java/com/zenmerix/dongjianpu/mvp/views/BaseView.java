/*
 * Root view contract: every screen hands presenters an Android Context through getContext2.
 */
package com.zenmerix.dongjianpu.mvp.views;

import android.content.Context;

public interface BaseView {
	Context getContext2();
}
