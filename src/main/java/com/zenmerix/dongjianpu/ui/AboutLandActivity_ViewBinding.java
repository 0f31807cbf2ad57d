/*
 * Binds and releases the six views of AboutLandActivity, mirroring the portrait binder field for
 * field. The single-argument constructor uses the window decor view as the search root. unbind
 * clears target before the fields, so calling it twice throws instead of silently doing nothing.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class AboutLandActivity_ViewBinding implements Unbinder {
  public AboutLandActivity target;

  @UiThread
  public AboutLandActivity_ViewBinding(AboutLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutLandActivity_ViewBinding(AboutLandActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_about_back, "field 'back'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.activity_about_version, "field 'version'", TextView.class);
    // bah is looked up as a TextView; if the landscape layout gave this id another view type, the
    // lookup would throw IllegalStateException.
    target.bah = Utils.findRequiredViewAsType(source, R.id.activity_about_bah, "field 'bah'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.activity_about_help, "field 'help'", RelativeLayout.class);
    target.ys = Utils.findRequiredViewAsType(source, R.id.activity_about_yin_si, "field 'ys'", RelativeLayout.class);
    target.yhxy = Utils.findRequiredViewAsType(source, R.id.activity_about_yhxy, "field 'yhxy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper means an overriding unbind must call this one, so these fields are still cleared.
    AboutLandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.version = null;
    target.bah = null;
    target.help = null;
    target.ys = null;
    target.yhxy = null;
  }
}
