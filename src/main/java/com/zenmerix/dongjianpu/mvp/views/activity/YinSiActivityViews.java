package com.zenmerix.dongjianpu.mvp.views.activity;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

/**
 * View of the privacy/agreement page; it needs nothing beyond BaseView.
 */
public interface YinSiActivityViews extends BaseView {
}
