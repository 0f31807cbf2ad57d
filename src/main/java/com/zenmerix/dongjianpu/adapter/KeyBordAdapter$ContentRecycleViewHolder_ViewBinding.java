/*
 * Binds the seven views of one key row to a KeyBordAdapter holder and clears them on unbind.
 * content and right are looked up as TextView. The four under views and one are taken as plain
 * View, matching the holder's field types. unbind nulls every field and throws if it is called a
 * second time.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class KeyBordAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
    public KeyBordAdapter.ContentRecycleViewHolder target;

    @UiThread
    public KeyBordAdapter$ContentRecycleViewHolder_ViewBinding(KeyBordAdapter.ContentRecycleViewHolder target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_content, "field 'content'", TextView.class);
        // findRequiredView throws when the id is absent, so each of these ids must exist in the
        // row layout.
        target.under1 = Utils.findRequiredView(source, R.id.adapter_keybord_under1, "field 'under1'");
        target.under2 = Utils.findRequiredView(source, R.id.adapter_keybord_under2, "field 'under2'");
        target.under3 = Utils.findRequiredView(source, R.id.adapter_keybord_under3, "field 'under3'");
        target.under4 = Utils.findRequiredView(source, R.id.adapter_keybord_under4, "field 'under4'");
        target.right = Utils.findRequiredViewAsType(source, R.id.adapter_keybord_right, "field 'right'", TextView.class);
        target.one = Utils.findRequiredView(source, R.id.adapter_keybord_one, "field 'one'");
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyBordAdapter.ContentRecycleViewHolder target = this.target;
        // Clearing target first is what makes a repeated unbind throw instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.under1 = null;
        target.under2 = null;
        target.under3 = null;
        target.under4 = null;
        target.right = null;
        target.one = null;
    }
}
