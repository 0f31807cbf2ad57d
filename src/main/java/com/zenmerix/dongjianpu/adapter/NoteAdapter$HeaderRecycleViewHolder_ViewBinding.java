/*
 * Wires the header row holder's fourteen view fields (four EditText, one LinearLayout, nine
 * TextView) to views found by id in the header layout, and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor creates this binding once per holder. After unbind
 * the holder's fields are null and the binding no longer references it.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class NoteAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
  public NoteAdapter.HeaderRecycleViewHolder target;

  @UiThread
  public NoteAdapter$HeaderRecycleViewHolder_ViewBinding(NoteAdapter.HeaderRecycleViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is absent from the view tree or the view found is not of the
    // given class. The quoted field name is used in that error, so all fourteen ids must exist in
    // the header layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_header_title, "field 'title'", EditText.class);
    target.singer = Utils.findRequiredViewAsType(source, R.id.adapter_header_singer, "field 'singer'", EditText.class);
    target.zq = Utils.findRequiredViewAsType(source, R.id.adapter_header_zq, "field 'zq'", EditText.class);
    target.zc = Utils.findRequiredViewAsType(source, R.id.adapter_header_zc, "field 'zc'", EditText.class);
    target.jzAllQz = Utils.findRequiredViewAsType(source, R.id.adapter_header_jz_all_qz, "field 'jzAllQz'", TextView.class);
    target.jzAll = Utils.findRequiredViewAsType(source, R.id.adapter_header_jz_all, "field 'jzAll'", LinearLayout.class);
    target.jz1 = Utils.findRequiredViewAsType(source, R.id.adapter_header_jz1, "field 'jz1'", TextView.class);
    target.jz2 = Utils.findRequiredViewAsType(source, R.id.adapter_header_jz2, "field 'jz2'", TextView.class);
    target.xdQz = Utils.findRequiredViewAsType(source, R.id.adapter_header_xd_qz, "field 'xdQz'", TextView.class);
    target.xd = Utils.findRequiredViewAsType(source, R.id.adapter_header_xd, "field 'xd'", TextView.class);
    target.dsQz = Utils.findRequiredViewAsType(source, R.id.adapter_header_ds_qz, "field 'dsQz'", TextView.class);
    target.ds = Utils.findRequiredViewAsType(source, R.id.adapter_header_ds, "field 'ds'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.adapter_header_speed, "field 'speed'", TextView.class);
    target.speedQz = Utils.findRequiredViewAsType(source, R.id.adapter_header_speed_qz, "field 'speedQz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAdapter.HeaderRecycleViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind fails here with an exception instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.singer = null;
    target.zq = null;
    target.zc = null;
    target.jzAllQz = null;
    target.jzAll = null;
    target.jz1 = null;
    target.jz2 = null;
    target.xdQz = null;
    target.xd = null;
    target.dsQz = null;
    target.ds = null;
    target.speed = null;
    target.speedQz = null;
  }
}
