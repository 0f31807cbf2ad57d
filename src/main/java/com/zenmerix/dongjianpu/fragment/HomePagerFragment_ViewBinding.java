/*
 * Binds HomePagerFragment's refresh layout and RecyclerView by id from the inflated view and
 * clears both fields again on unbind. findRequiredViewAsType throws if a view is missing or of
 * another type, so a layout change fails at bind time rather than at first use.
 */
package com.zenmerix.dongjianpu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;

public class HomePagerFragment_ViewBinding implements Unbinder {
    public HomePagerFragment target;

    @UiThread
    public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
        this.target = target;

        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_graph_refreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_graph_recycle_view, "field 'content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePagerFragment target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshLayout = null;
        target.content = null;
    }
}
