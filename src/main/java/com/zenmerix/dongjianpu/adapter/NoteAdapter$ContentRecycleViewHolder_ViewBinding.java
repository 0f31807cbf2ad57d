/*
 * Wires the content row holder's seven view fields to views found by id in the row's root view,
 * and clears them again on unbind. Unbind may run only once: it drops its target reference first,
 * so a second call finds null and throws.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.CustomNoteView;

public class NoteAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
  public NoteAdapter.ContentRecycleViewHolder target;

  @UiThread
  public NoteAdapter$ContentRecycleViewHolder_ViewBinding(NoteAdapter.ContentRecycleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain all seven ids; the quoted field name appears in that error.
    target.noteView = Utils.findRequiredViewAsType(source, R.id.adapter_note_name, "field 'noteView'", CustomNoteView.class);
    target.homeAll = Utils.findRequiredViewAsType(source, R.id.adapter_note_home_all, "field 'homeAll'", RelativeLayout.class);
    target.yyxAll = Utils.findRequiredViewAsType(source, R.id.adapter_note_yyx_all, "field 'yyxAll'", RelativeLayout.class);
    target.slyAll = Utils.findRequiredViewAsType(source, R.id.adapter_note_sly_all, "field 'slyAll'", RelativeLayout.class);
    target.numAll = Utils.findRequiredViewAsType(source, R.id.adapter_note_num, "field 'numAll'", RelativeLayout.class);
    target.noteAll = Utils.findRequiredViewAsType(source, R.id.adapter_note_all, "field 'noteAll'", RelativeLayout.class);
    target.pos = Utils.findRequiredViewAsType(source, R.id.adapter_note_pos, "field 'pos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteAdapter.ContentRecycleViewHolder target = this.target;
    // A repeated unbind stops here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteView = null;
    target.homeAll = null;
    target.yyxAll = null;
    target.slyAll = null;
    target.numAll = null;
    target.noteAll = null;
    target.pos = null;
  }
}
