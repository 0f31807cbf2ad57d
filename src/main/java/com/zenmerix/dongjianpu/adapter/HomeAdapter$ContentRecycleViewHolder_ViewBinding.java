/*
 * Fills the five TextView fields of a HomeAdapter content row holder from its row view, and clears
 * them again on unbind. The constructor must run first. unbind nulls the holder reference before
 * the fields, so a second unbind call throws instead of clearing twice.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class HomeAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.ContentRecycleViewHolder target;

  @UiThread
  public HomeAdapter$ContentRecycleViewHolder_ViewBinding(
      HomeAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the quoted field if the id is missing from the row layout
    // or the view found there is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_title, "field 'title'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_viewnum, "field 'viewNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_name, "field 'name'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_from, "field 'from'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_home_content_jiao_xue, "field 'jiaoXue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.viewNum = null;
    target.name = null;
    target.from = null;
    target.jiaoXue = null;
  }
}
