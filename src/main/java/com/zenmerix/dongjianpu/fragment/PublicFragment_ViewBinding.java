/*
 * Connects PublicFragment's recyclerView and bottomWeight fields to views found by id under
 * source, and unbind clears them again.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class PublicFragment_ViewBinding implements Unbinder {
  public PublicFragment target;

  @UiThread
  public PublicFragment_ViewBinding(PublicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_collect_recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_collect_bottom_all, "field 'bottomWeight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.bottomWeight = null;
  }
}
