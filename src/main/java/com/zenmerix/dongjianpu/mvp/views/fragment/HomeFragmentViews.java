package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

/**
 * View of the home tab; it needs nothing beyond BaseView.
 */
public interface HomeFragmentViews extends BaseView {
}
