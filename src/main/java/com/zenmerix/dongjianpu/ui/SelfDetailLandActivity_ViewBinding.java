/*
 * Binds nine views from SelfDetailLandActivity's layout into that activity's fields and clears
 * them via ButterKnife's Unbinder. It looks up the same ids as SelfDetailActivity's binding, so
 * this activity's layout needs each of them with a matching view class. unbind nulls the fields
 * and forgets the activity, after which the instance cannot be unbound again.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class SelfDetailLandActivity_ViewBinding implements Unbinder {
  public SelfDetailLandActivity target;

  @UiThread
  public SelfDetailLandActivity_ViewBinding(SelfDetailLandActivity target) {
    // Depends on the content view already being attached under the decor view, otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfDetailLandActivity_ViewBinding(SelfDetailLandActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw with the quoted field description.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_self_back, "field 'back'", LinearLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.activity_self_setting, "field 'setting'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.activity_self_refresh, "field 'refresh'", ProgressBar.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.activity_self_play, "field 'play'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_self_recycle, "field 'recyclerView'", RecyclerView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.activity_self_down, "field 'down'", LinearLayout.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.activity_self_up, "field 'up'", LinearLayout.class);
    target.gun = Utils.findRequiredViewAsType(source, R.id.activity_self_gun, "field 'gun'", TextView.class);
    target.totalTxt = Utils.findRequiredViewAsType(source, R.id.activity_self_total, "field 'totalTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfDetailLandActivity target = this.target;
    // Rejects a repeated call, since the first unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all nine view references from the activity.
    target.back = null;
    target.setting = null;
    target.refresh = null;
    target.play = null;
    target.recyclerView = null;
    target.down = null;
    target.up = null;
    target.gun = null;
    target.totalTxt = null;
  }
}
