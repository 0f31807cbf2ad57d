/*
 * Binds a KeyBordWhiteAdapter.ContentRecycleViewHolder's ten view fields to the views in an
 * inflated item layout, then clears them again. The constructor looks up each id under the given
 * source view and stores the view in the holder's matching field. unbind nulls those fields and
 * the saved target. It works once per binding: a second call finds the target already null and
 * throws.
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

public class KeyBordWhiteAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is kept so unbind can reach it, and it is set to null
   * by the first unbind, which is how a later call knows the bindings are already cleared.
   */
  public KeyBordWhiteAdapter.ContentRecycleViewHolder target;

  @UiThread
  public KeyBordWhiteAdapter$ContentRecycleViewHolder_ViewBinding(
      KeyBordWhiteAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType fails if the id is not under the source view
    // or the view is not of the given class. The quoted field name is used to say which binding
    // failed.
    target.inputWhite = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_bg, "field 'inputWhite'", ImageView.class);
    target.top1 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_top1, "field 'top1'", ImageView.class);
    target.top2 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_top2, "field 'top2'", ImageView.class);
    target.top3 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_top3, "field 'top3'", ImageView.class);
    target.top4 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_top4, "field 'top4'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_content, "field 'content'", TextView.class);
    target.under1 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_under1, "field 'under1'", ImageView.class);
    target.under2 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_under2, "field 'under2'", ImageView.class);
    target.under3 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_under3, "field 'under3'", ImageView.class);
    target.under4 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_white_under4, "field 'under4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so the field can be cleared first while the holder's fields
    // are still reachable for nulling below.
    KeyBordWhiteAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputWhite = null;
    target.top1 = null;
    target.top2 = null;
    target.top3 = null;
    target.top4 = null;
    target.content = null;
    target.under1 = null;
    target.under2 = null;
    target.under3 = null;
    target.under4 = null;
  }
}
