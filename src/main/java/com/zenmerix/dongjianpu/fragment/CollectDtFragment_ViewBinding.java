/*
 * Binds CollectDtFragment's recyclerView and bottomWeight to the views with matching ids in
 * source, and clears both fields on unbind. findRequiredViewAsType throws when a view is missing
 * or of the wrong type, naming the field in its message. unbind works only once: it nulls target
 * before clearing the fields, so a second call throws IllegalStateException.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class CollectDtFragment_ViewBinding implements Unbinder {
    public CollectDtFragment target;

    @UiThread
    public CollectDtFragment_ViewBinding(CollectDtFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_collect_recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_collect_bottom_all, "field 'bottomWeight'", LinearLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        CollectDtFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bottomWeight = null;
    }
}
