/*
 * Fills the fourteen view fields of FirstEditAdapter.HeaderRecycleViewHolder from the header item
 * view and clears them again on unbind. It handles only the @BindView views. The holder's private
 * TextWatcher fields are left to the adapter. unbind works once, and a second call throws.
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

/**
 * Keeps the filled holder so that unbind nulls the fields of the same instance.
 */
public class FirstEditAdapter$HeaderRecycleViewHolder_ViewBinding implements Unbinder {
    public FirstEditAdapter.HeaderRecycleViewHolder target;

    @UiThread
    public FirstEditAdapter$HeaderRecycleViewHolder_ViewBinding(FirstEditAdapter.HeaderRecycleViewHolder target, View source) {
        this.target = target;

        // title, singer, zq and zc must be EditText in the header layout. The adapter attaches
        // text watchers to them and toggles their enabled state.
        target.title = Utils.findRequiredViewAsType(source, R.id.adapter_header_title, "field 'title'", EditText.class);
        target.singer = Utils.findRequiredViewAsType(source, R.id.adapter_header_singer, "field 'singer'", EditText.class);
        target.zq = Utils.findRequiredViewAsType(source, R.id.adapter_header_zq, "field 'zq'", EditText.class);
        target.zc = Utils.findRequiredViewAsType(source, R.id.adapter_header_zc, "field 'zc'", EditText.class);
        // The prefix label and the jzAll row both get the same click handler in
        // FirstEditAdapter.bindHeader.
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
        FirstEditAdapter.HeaderRecycleViewHolder target = this.target;
        // Guards against a double unbind, because target is nulled on the first call.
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
