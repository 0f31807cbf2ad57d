/*
 * Fills the header holder's four buttons and its grid from the header row view, and clears them on
 * unbind. The stored target doubles as the bound flag: unbind reads it, nulls it, then nulls each
 * field, and a second call throws because the target is already gone.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.MyGridView;

public class HomeAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.HeaderRecycleViewHolder target;

  @UiThread
  public HomeAdapter$HeaderRecycleViewHolder_ViewBinding(
      HomeAdapter.HeaderRecycleViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error thrown when the id is absent from the header
    // layout or the view has a different class.
    target.qianZhou = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_qian_zhou, "field 'qianZhou'", Button.class);
    target.meiNv = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_mei_nv, "field 'meiNv'", Button.class);
    target.solo = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_solo, "field 'solo'", Button.class);
    target.zhiNeng = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_zhi_neng, "field 'zhiNeng'", Button.class);
    // The grid must be a MyGridView in the layout, not just any GridView, or this lookup fails.
    target.grid = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_grid, "field 'grid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HeaderRecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qianZhou = null;
    target.meiNv = null;
    target.solo = null;
    target.zhiNeng = null;
    target.grid = null;
  }
}
