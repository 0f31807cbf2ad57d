/*
 * Binds nine views from SelfDetailActivity's layout into that activity's fields and clears them
 * again through ButterKnife's Unbinder. Construction looks each id up under a root view, and
 * unbind nulls the same fields and drops the activity reference, making the instance single-use.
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

public class SelfDetailActivity_ViewBinding implements Unbinder {
  public SelfDetailActivity target;

  @UiThread
  public SelfDetailActivity_ViewBinding(SelfDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set for the
    // ids to resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfDetailActivity_ViewBinding(SelfDetailActivity target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, if the id is missing or its view is not of the
    // stated class.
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
    SelfDetailActivity target = this.target;
    // target becomes null after the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the views so the activity no longer refers to them; later reads get null.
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
