/*
 * Copies the six bound views of AboutActivity into its public fields and later clears them again.
 * The one-argument constructor searches the window decor view, and the two-argument one searches
 * any given root. unbind works once: it nulls target first, so a second call finds null and
 * throws.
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

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // when the id is absent from source or the view is not of the given class.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_about_back, "field 'back'", LinearLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.activity_about_version, "field 'version'", TextView.class);
    target.bah = Utils.findRequiredViewAsType(source, R.id.activity_about_bah, "field 'bah'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.activity_about_help, "field 'help'", RelativeLayout.class);
    target.ys = Utils.findRequiredViewAsType(source, R.id.activity_about_yin_si, "field 'ys'", RelativeLayout.class);
    target.yhxy = Utils.findRequiredViewAsType(source, R.id.activity_about_yhxy, "field 'yhxy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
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
