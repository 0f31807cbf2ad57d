/*
 * Fills the public view fields of FirstEditAdapter.ContentRecycleViewHolder from a bound item view
 * and clears them later. The constructor looks up each id under source and stores the typed view
 * in the holder. unbind sets the same twelve fields back to null. Construction comes first, and
 * unbind can succeed only once per instance.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

/**
 * Holds the holder it filled so that unbind can reach the same fields. ButterKnife.bind in the
 * holder's constructor creates one of these for each holder.
 */
public class FirstEditAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after the first unbind.
     */
    public FirstEditAdapter.ContentRecycleViewHolder target;

    @UiThread
    public FirstEditAdapter$ContentRecycleViewHolder_ViewBinding(FirstEditAdapter.ContentRecycleViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view has another type. The item layout must therefore contain all twelve ids.
        target.all = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_all, "field 'all'", RelativeLayout.class);
        // noteAll takes the yf_all id and noteYfAll takes the note_all id, matching the @BindView
        // annotations on the holder.
        target.noteAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_yf_all, "field 'noteAll'", FrameLayout.class);
        target.noteYfAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_note_all, "field 'noteYfAll'", RelativeLayout.class);
        target.underAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_under_all, "field 'underAll'", LinearLayout.class);
        target.partAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_part_all, "field 'partAll'", LinearLayout.class);
        target.appoggiaturaAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_appoggiatura_all, "field 'appoggiaturaAll'", RelativeLayout.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_right, "field 'right'", ImageView.class);
        target.rightLine = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_right_line, "field 'rightLine'", TextView.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_left, "field 'left'", TextView.class);
        target.homeAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_home_all, "field 'homeAll'", RelativeLayout.class);
        target.appoggiaturaLeft = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_appoggiatura_left, "field 'appoggiaturaLeft'", TextView.class);
        target.yyxAll = Utils.findRequiredViewAsType(source, R.id.adapter_first_edit_yyx_all, "field 'yyxAll'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstEditAdapter.ContentRecycleViewHolder target = this.target;
        // A second call finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the state check above trips on any later call.
        this.target = null;

        target.all = null;
        target.noteAll = null;
        target.noteYfAll = null;
        target.underAll = null;
        target.partAll = null;
        target.appoggiaturaAll = null;
        target.right = null;
        target.rightLine = null;
        target.left = null;
        target.homeAll = null;
        target.appoggiaturaLeft = null;
        target.yyxAll = null;
    }
}
