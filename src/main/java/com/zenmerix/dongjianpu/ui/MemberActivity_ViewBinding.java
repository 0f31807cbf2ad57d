/*
 * Binds the nine view fields of MemberActivity to their layout ids and nulls them again on unbind.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class MemberActivity_ViewBinding implements Unbinder {
    public MemberActivity target;

    @UiThread
    public MemberActivity_ViewBinding(MemberActivity target) {
        // Uses the window's decor view as the root that is searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has another view type; the quoted
        // field name is used in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.activity_member_back, "field 'back'", LinearLayout.class);
        target.xy = Utils.findRequiredViewAsType(source, R.id.activity_member_xy, "field 'xy'", LinearLayout.class);
        target.open = Utils.findRequiredViewAsType(source, R.id.activity_member_open, "field 'open'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.activity_member_price, "field 'price'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng_price, "field 'price2'", TextView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.activity_member_year, "field 'year'", LinearLayout.class);
        target.foreverTitle = Utils.findRequiredViewAsType(source, R.id.activity_member_forever_title, "field 'foreverTitle'", TextView.class);
        target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng, "field 'jiaoCheng'", LinearLayout.class);
        target.priceTitle = Utils.findRequiredViewAsType(source, R.id.activity_member_price_title, "field 'priceTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberActivity target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binding holds no reference to the
        // activity after unbind.
        this.target = null;

        target.back = null;
        target.xy = null;
        target.open = null;
        target.price = null;
        target.price2 = null;
        target.year = null;
        target.foreverTitle = null;
        target.jiaoCheng = null;
        target.priceTitle = null;
    }
}
