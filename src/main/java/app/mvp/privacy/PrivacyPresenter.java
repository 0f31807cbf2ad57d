/*
 * Binds the base presenter to YinSiActivityViews and adds no behaviour of its own.
 */
package app.mvp.privacy;

import app.mvp.BasePresenter;

import com.zenmerix.dongjianpu.mvp.views.activity.YinSiActivityViews;

public class PrivacyPresenter extends BasePresenter<YinSiActivityViews> {

}
