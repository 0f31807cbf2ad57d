/*
 * Fills the fourteen view fields of an XjAdapter cell holder from the cell layout, and nulls them
 * all on unbind. The constructor runs once per holder, before onBindViewHolder touches any field.
 * findRequiredViewAsType checks both that the id exists and that the view has the expected class;
 * findRequiredView checks only that the id exists. The quoted field names only label the error
 * raised when a lookup fails.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class XjAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public XjAdapter.ContentRecycleViewHolder target;

  @UiThread
  public XjAdapter$ContentRecycleViewHolder_ViewBinding(XjAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws at once if the id is missing from the inflated layout, so a
    // layout edit that drops or retypes a view fails when the holder is created, not later during
    // binding.
    target.content = Utils.findRequiredViewAsType(source, R.id.adapter_xj_content, "field 'content'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.adapter_xj_delete, "field 'delete'", LinearLayout.class);
    target.lyAll = Utils.findRequiredViewAsType(source, R.id.adapter_xj_ly_all, "field 'lyAll'", RelativeLayout.class);
    // sx1, sx2, xx1, xx2 and cx1 stay plain Views, because the adapter only toggles their
    // visibility.
    target.sx1 = Utils.findRequiredView(source, R.id.adapter_xj_ly_sx1, "field 'sx1'");
    target.sx2 = Utils.findRequiredView(source, R.id.adapter_xj_ly_sx2, "field 'sx2'");
    target.txt = Utils.findRequiredViewAsType(source, R.id.adapter_xj_ly_txt, "field 'txt'", TextView.class);
    target.xianAll = Utils.findRequiredViewAsType(source, R.id.adapter_xj_xian_all, "field 'xianAll'", LinearLayout.class);
    target.m1 = Utils.findRequiredViewAsType(source, R.id.adapter_xj_xian_m1, "field 'm1'", TextView.class);
    target.m2 = Utils.findRequiredViewAsType(source, R.id.adapter_xj_xian_m2, "field 'm2'", TextView.class);
    target.xx1 = Utils.findRequiredView(source, R.id.adapter_xj_xian_xx1, "field 'xx1'");
    target.xx2 = Utils.findRequiredView(source, R.id.adapter_xj_xian_xx2, "field 'xx2'");
    target.cx1 = Utils.findRequiredView(source, R.id.adapter_xj_xian_cx1, "field 'cx1'");
    target.clearXfz = Utils.findRequiredViewAsType(source, R.id.adapter_xj_clear_xfz, "field 'clearXfz'", RelativeLayout.class);
    target.xjAll = Utils.findRequiredViewAsType(source, R.id.adapter_xj_all, "field 'xjAll'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XjAdapter.ContentRecycleViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop holding the inflated views after unbind.
    target.content = null;
    target.delete = null;
    target.lyAll = null;
    target.sx1 = null;
    target.sx2 = null;
    target.txt = null;
    target.xianAll = null;
    target.m1 = null;
    target.m2 = null;
    target.xx1 = null;
    target.xx2 = null;
    target.cx1 = null;
    target.clearXfz = null;
    target.xjAll = null;
  }
}
