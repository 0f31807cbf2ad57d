/*
 * Finds each view by id and assigns it to the matching public field of YinSiLandActivity, and
 * unbind later clears those fields. The one-argument constructor searches the activity's decor
 * view. Each lookup is required, so a missing id or a view of the wrong type throws during
 * binding, with the field name in the message.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class YinSiLandActivity_ViewBinding implements Unbinder {
  public YinSiLandActivity target;

  @UiThread
  public YinSiLandActivity_ViewBinding(YinSiLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinSiLandActivity_ViewBinding(YinSiLandActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_webview, "field 'webView'", WebView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_agree, "field 'agree'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_title, "field 'title'", TextView.class);
    target.title_contain = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_contain, "field 'title_contain'", RelativeLayout.class);
    target.revocation = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_revocation, "field 'revocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinSiLandActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.agree = null;
    target.back = null;
    target.title = null;
    target.title_contain = null;
    target.revocation = null;
  }
}
