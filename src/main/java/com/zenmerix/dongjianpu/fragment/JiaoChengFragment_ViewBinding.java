/*
 * Binds JiaoChengFragment's search icon and RecyclerView by id when the view is created and sets
 * them to null on unbind. A missing view or a wrong type makes findRequiredViewAsType throw during
 * binding.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class JiaoChengFragment_ViewBinding implements Unbinder {
    public JiaoChengFragment target;

    @UiThread
    public JiaoChengFragment_ViewBinding(JiaoChengFragment target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_search, "field 'search'", ImageView.class);
        target.jiaoChengRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_jiao_cheng_recycle, "field 'jiaoChengRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiaoChengFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.jiaoChengRecycle = null;
    }
}
