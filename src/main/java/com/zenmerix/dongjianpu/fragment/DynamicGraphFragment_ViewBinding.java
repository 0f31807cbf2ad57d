/*
 * Binds the fragment's pull-to-refresh layout and list to its fields through ButterKnife when the
 * binding is constructed, and sets them back to null in unbind.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;

public class DynamicGraphFragment_ViewBinding implements Unbinder {
  public DynamicGraphFragment target;

  @UiThread
  public DynamicGraphFragment_ViewBinding(DynamicGraphFragment target, View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_graph_refreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_graph_recycle_view, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicGraphFragment target = this.target;
    // A second unbind on the same binding throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.content = null;
  }
}
