/*
 * Finds the six views of SplashNewActivity by id and writes them into its public fields, then
 * clears them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted field
 * name appears in that error.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class SplashNewActivity_ViewBinding implements Unbinder {
  public SplashNewActivity target;

  @UiThread
  public SplashNewActivity_ViewBinding(SplashNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashNewActivity_ViewBinding(SplashNewActivity target, View source) {
    this.target = target;

    target.splashAll = Utils.findRequiredViewAsType(source, R.id.activity_splash_all, "field 'splashAll'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_splash_content, "field 'content'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_splash_scroll, "field 'scrollView'", ScrollView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.activity_splash_confirm, "field 'confirm'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.activity_splash_cancle, "field 'cancle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_splash_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashNewActivity target = this.target;
    // A second unbind throws because the first one nulled target. Nulling the fields releases the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashAll = null;
    target.content = null;
    target.scrollView = null;
    target.confirm = null;
    target.cancle = null;
    target.title = null;
  }
}
