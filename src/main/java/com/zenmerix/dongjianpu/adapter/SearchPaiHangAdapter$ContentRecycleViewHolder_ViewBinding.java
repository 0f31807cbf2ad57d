/*
 * Puts the row layout's TextView into the title field of a SearchPaiHangAdapter row holder, and
 * clears that field again on unbind. The lookup happens once, when the holder is built.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class SearchPaiHangAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public SearchPaiHangAdapter.ContentRecycleViewHolder target;

  @UiThread
  public SearchPaiHangAdapter$ContentRecycleViewHolder_ViewBinding(
      SearchPaiHangAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_search_pai_hang, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPaiHangAdapter.ContentRecycleViewHolder target = this.target;
    // Unbind works only once: the first call clears target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
