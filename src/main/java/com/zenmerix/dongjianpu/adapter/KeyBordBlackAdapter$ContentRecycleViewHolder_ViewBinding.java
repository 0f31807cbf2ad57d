/*
 * Binds the eleven views of one black-key cell to a KeyBordBlackAdapter holder and clears them on
 * unbind. The constructor fetches each view by id from the inflated cell and casts it to the
 * holder's field type. The background and the four top and four under marks are ImageView, content
 * is a TextView and the outer all container is a FrameLayout. unbind nulls each field once and
 * throws IllegalStateException on a second call.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class KeyBordBlackAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
    public KeyBordBlackAdapter.ContentRecycleViewHolder target;

    @UiThread
    public KeyBordBlackAdapter$ContentRecycleViewHolder_ViewBinding(KeyBordBlackAdapter.ContentRecycleViewHolder target, View source) {
        this.target = target;

        // The field inputWhite is filled from the bg id. The adapter attaches its click listener
        // and its show/hide switch to this view.
        target.inputWhite = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_bg, "field 'inputWhite'", ImageView.class);
        target.top1 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_top1, "field 'top1'", ImageView.class);
        target.top2 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_top2, "field 'top2'", ImageView.class);
        target.top3 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_top3, "field 'top3'", ImageView.class);
        target.top4 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_top4, "field 'top4'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_content, "field 'content'", TextView.class);
        target.under1 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_under1, "field 'under1'", ImageView.class);
        target.under2 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_under2, "field 'under2'", ImageView.class);
        target.under3 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_under3, "field 'under3'", ImageView.class);
        target.under4 = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_under4, "field 'under4'", ImageView.class);
        // The adapter casts this view's layout params to RecyclerView.LayoutParams. That cast
        // holds only when this is the view the RecyclerView lays out.
        target.all = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_black_all, "field 'all'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyBordBlackAdapter.ContentRecycleViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind fail fast instead of nulling an
        // already released holder.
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
        target.all = null;
    }
}
