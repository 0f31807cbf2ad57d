/*
 * Marker contract for the collection screen: adds nothing beyond getContext2 from BaseView.
 */
package com.zenmerix.dongjianpu.mvp.views.fragment;

import com.zenmerix.dongjianpu.mvp.views.BaseView;

public interface CollectionFragmentViews extends BaseView {
}
