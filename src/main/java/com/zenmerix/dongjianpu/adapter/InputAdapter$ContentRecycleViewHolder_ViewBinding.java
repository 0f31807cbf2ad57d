/*
 * Fills the single TextView of an InputAdapter cell holder from its view and clears it on unbind.
 * A second unbind throws because the target reference is nulled first.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class InputAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public InputAdapter.ContentRecycleViewHolder target;

  @UiThread
  public InputAdapter$ContentRecycleViewHolder_ViewBinding(
      InputAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the cell layout lacks this id or it is not a
    // TextView.
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_input_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
