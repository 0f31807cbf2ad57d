/*
 * Binds the home fragment's list, floating search button, tab layout, pager, bottom container,
 * search icon and the two tab labels to its fields through ButterKnife when the binding is
 * constructed. unbind sets all eight fields back to null and drops its own reference to the
 * fragment, so the views are no longer reachable through either object once unbinding is done.
 * Each lookup is a required one, so a layout that lacks any of these ids, or holds a different
 * view type for one of them, fails while binding instead of leaving a null field behind.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.FloatingMoveButton;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_home_recycle_view, "field 'content'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_home_search, "field 'search'", FloatingMoveButton.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_tabLayout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_home_viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_home_bootom_all, "field 'bottomWeight'", CoordinatorLayout.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.fragment_home_search_img, "field 'searchImg'", LinearLayout.class);
    target.zr = Utils.findRequiredViewAsType(source, R.id.fragment_home_zr, "field 'zr'", TextView.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.fragment_home_zx, "field 'zx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind on the same binding throws, because target was already set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.search = null;
    target.tableLayout = null;
    target.viewPager = null;
    target.bottomWeight = null;
    target.searchImg = null;
    target.zr = null;
    target.zx = null;
  }
}
