/*
 * Binds the title and cancle views of a collection row holder by id, and clears them again on
 * unbind. findRequiredViewAsType fails if an id is absent from the source view or its view has the
 * wrong type. ButterKnife.bind in the holder's constructor is what reaches this class.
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

public class CollectAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public CollectAdapter.ContentRecycleViewHolder target;

  @UiThread
  public CollectAdapter$ContentRecycleViewHolder_ViewBinding(
      CollectAdapter.ContentRecycleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_collection_title, "field 'title'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.adapter_collection_cancle, "field 'cancle'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    CollectAdapter.ContentRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.title = null;
    target.cancle = null;
  }
}
