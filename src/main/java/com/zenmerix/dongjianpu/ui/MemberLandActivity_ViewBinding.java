/*
 * Binds the ten annotated view fields of MemberLandActivity to their layout views by id and clears
 * them again. The one-argument constructor searches the activity's decor view; unbind nulls every
 * field and may run only once.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class MemberLandActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound; null after unbind, which is how a second unbind is
     * detected.
     */
    public MemberLandActivity target;

    @UiThread
    public MemberLandActivity_ViewBinding(MemberLandActivity target) {
        // Uses the window's decor view as the root, so every id must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberLandActivity_ViewBinding(MemberLandActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the expected type, naming the
        // field in the message.
        target.back = Utils.findRequiredViewAsType(source, R.id.activity_member_back, "field 'back'", LinearLayout.class);
        target.xy = Utils.findRequiredViewAsType(source, R.id.activity_member_xy, "field 'xy'", LinearLayout.class);
        target.open = Utils.findRequiredViewAsType(source, R.id.activity_member_open, "field 'open'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.activity_member_price, "field 'price'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng_price, "field 'price2'", TextView.class);
        target.year = Utils.findRequiredViewAsType(source, R.id.activity_member_year, "field 'year'", LinearLayout.class);
        target.foreverTitle = Utils.findRequiredViewAsType(source, R.id.activity_member_forever_title, "field 'foreverTitle'", TextView.class);
        target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.activity_member_jiao_cheng, "field 'jiaoCheng'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_member_nest, "field 'nestedScrollView'", NestedScrollView.class);
        target.priceTitle = Utils.findRequiredViewAsType(source, R.id.activity_member_price_title, "field 'priceTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberLandActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer refers to the activity.
        this.target = null;

        // Nulling the view fields drops the activity's references to its views.
        target.back = null;
        target.xy = null;
        target.open = null;
        target.price = null;
        target.price2 = null;
        target.year = null;
        target.foreverTitle = null;
        target.jiaoCheng = null;
        target.nestedScrollView = null;
        target.priceTitle = null;
    }
}
