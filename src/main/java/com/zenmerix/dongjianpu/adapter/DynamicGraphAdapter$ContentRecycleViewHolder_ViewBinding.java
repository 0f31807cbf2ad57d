/*
 * Finds the five text views of a dynamic-graph row holder by id and clears them on unbind.
 * findRequiredViewAsType fails if an id is missing from the source view or its view is not a
 * TextView. The quoted field name goes into that failure message. unbind clears target first, so a
 * second call throws IllegalStateException.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class DynamicGraphAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public DynamicGraphAdapter.ContentRecycleViewHolder target;

  @UiThread
  public DynamicGraphAdapter$ContentRecycleViewHolder_ViewBinding(
      DynamicGraphAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_dynamic_graph_title, "field 'title'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.adapter_dynamic_graph_viewnum, "field 'viewNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_dynamic_graph_name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.adapter_dynamic_graph_from, "field 'from'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_dynamic_graph_jiao_xue, "field 'jiaoXue'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    // A local copy lets the holder's fields still be cleared after this.target is set to null.
    DynamicGraphAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewNum = null;
    target.name = null;
    target.from = null;
    target.jiaoXue = null;
  }
}
