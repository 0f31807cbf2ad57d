/*
 * Fills a JiaoChengAdapter row holder's round image and two TextViews from the row view, and
 * clears them on unbind. Nulling the target first makes any unbind after the first throw.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

public class JiaoChengAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public JiaoChengAdapter.ContentRecycleViewHolder target;

  @UiThread
  public JiaoChengAdapter$ContentRecycleViewHolder_ViewBinding(
      JiaoChengAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    // The icon slot must be a CircleImageView in the layout; each lookup throws, naming the quoted
    // field, if the id or the type does not match.
    target.img = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_img, "field 'img'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_title, "field 'title'", TextView.class);
    target.style = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_style, "field 'style'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.style = null;
  }
}
