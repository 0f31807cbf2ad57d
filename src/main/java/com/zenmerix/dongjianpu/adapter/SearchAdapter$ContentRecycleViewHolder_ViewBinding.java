/*
 * Binds a SearchAdapter.ContentRecycleViewHolder's six text views and one image view to an
 * inflated search row, and clears them in unbind. Every lookup is required and must match the
 * stated class, or it fails and names the field. After unbind, the target is null and any further
 * unbind throws.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class SearchAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public SearchAdapter.ContentRecycleViewHolder target;

  @UiThread
  public SearchAdapter$ContentRecycleViewHolder_ViewBinding(
      SearchAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_search_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.adapter_search_count, "field 'count'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_search_content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.adapter_search_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_search_name, "field 'name'", TextView.class);
    target.jiaoXue = Utils.findRequiredViewAsType(source, R.id.adapter_search_jiao_xue, "field 'jiaoXue'", TextView.class);
    // The viewImg field is bound to the id adapter_search_time_viewimg.
    target.viewImg = Utils.findRequiredViewAsType(source, R.id.adapter_search_time_viewimg, "field 'viewImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ContentRecycleViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
    target.content = null;
    target.time = null;
    target.name = null;
    target.jiaoXue = null;
    target.viewImg = null;
  }
}
