/*
 * Binds the four views of one tutorial-list row to a ContentRecycleViewHolder and clears them
 * again. The constructor looks up each view by id in the inflated row and writes it into the
 * holder's public fields. unbind nulls those same fields and works only once per binding.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class JiaoChengDetailAdapter$ContentRecycleViewHolder_ViewBinding implements Unbinder {
    public JiaoChengDetailAdapter.ContentRecycleViewHolder target;

    @UiThread
    public JiaoChengDetailAdapter$ContentRecycleViewHolder_ViewBinding(JiaoChengDetailAdapter.ContentRecycleViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, so a layout that lacks any of these four ids fails here, when the holder is
        // created.
        target.img = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_img, "field 'img'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_title, "field 'title'", TextView.class);
        target.pay = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_pay, "field 'pay'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.adapter_jiao_cheng_detail_count, "field 'count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiaoChengDetailAdapter.ContentRecycleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.title = null;
        target.pay = null;
        target.count = null;
    }
}
