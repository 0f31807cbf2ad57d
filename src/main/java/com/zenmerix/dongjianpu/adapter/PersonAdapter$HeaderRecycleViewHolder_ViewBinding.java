/*
 * Binds a PersonAdapter.HeaderRecycleViewHolder's four buttons and its grid to the views in an
 * inflated header layout, and clears them in unbind. Each lookup must find a view of the stated
 * class, or it fails and names the field. unbind works once: after it, the target is null and a
 * second call throws IllegalStateException.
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

public class PersonAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
  public PersonAdapter.HeaderRecycleViewHolder target;

  @UiThread
  public PersonAdapter$HeaderRecycleViewHolder_ViewBinding(PersonAdapter.HeaderRecycleViewHolder target,
      View source) {
    this.target = target;

    target.qianZhou = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_qian_zhou, "field 'qianZhou'", Button.class);
    target.meiNv = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_mei_nv, "field 'meiNv'", Button.class);
    target.solo = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_solo, "field 'solo'", Button.class);
    target.zhiNeng = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_zhi_neng, "field 'zhiNeng'", Button.class);
    // The grid is looked up as MyGridView, so the layout's view under this id must be that class.
    target.grid = Utils.findRequiredViewAsType(source, R.id.adapter_person_header_grid, "field 'grid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAdapter.HeaderRecycleViewHolder target = this.target;
    // A null target means unbind already ran, so it refuses to clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qianZhou = null;
    target.meiNv = null;
    target.solo = null;
    target.zhiNeng = null;
    target.grid = null;
  }
}
