/*
 * Looks up YinSiActivity's WebView, its agree and revocation texts, its back container and its
 * title by id, and assigns them to its public fields. The one-argument form searches the window's
 * decor view. unbind nulls them again, and findRequiredViewAsType throws when an id is absent or
 * the view has another type.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class YinSiActivity_ViewBinding implements Unbinder {
  public YinSiActivity target;

  @UiThread
  public YinSiActivity_ViewBinding(YinSiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinSiActivity_ViewBinding(YinSiActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_webview, "field 'webView'", WebView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_agree, "field 'agree'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_title, "field 'title'", TextView.class);
    target.revocation = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_revocation, "field 'revocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinSiActivity target = this.target;
    // Target is cleared before the fields, so a second unbind throws. The activity then holds no
    // references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.agree = null;
    target.back = null;
    target.title = null;
    target.revocation = null;
  }
}
