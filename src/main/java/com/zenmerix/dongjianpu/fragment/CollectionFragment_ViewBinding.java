/*
 * Binds CollectionFragment's bottomWeight, pager, dt and tp to the views with matching ids in
 * source, and clears the same four fields on unbind. findRequiredViewAsType throws if a view is
 * missing or of another type, naming the field in its message. unbind works only once: it nulls
 * target before clearing the fields, so a second call throws IllegalStateException. @CallSuper
 * requires any subclass that overrides unbind to call this version.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.NonSwipeableViewPager;

public class CollectionFragment_ViewBinding implements Unbinder {
    public CollectionFragment target;

    @UiThread
    public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
        this.target = target;

        target.bottomWeight = Utils.findRequiredViewAsType(source, R.id.fragment_collection_bottom_all, "field 'bottomWeight'", LinearLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.fragment_collection_pager, "field 'pager'", NonSwipeableViewPager.class);
        target.dt = Utils.findRequiredViewAsType(source, R.id.fragment_collection_dt, "field 'dt'", TextView.class);
        target.tp = Utils.findRequiredViewAsType(source, R.id.fragment_collection_tp, "field 'tp'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        CollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomWeight = null;
        target.pager = null;
        target.dt = null;
        target.tp = null;
    }
}
