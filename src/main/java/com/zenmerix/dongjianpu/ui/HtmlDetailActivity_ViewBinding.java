/*
 * Looks up the back icon, the settings text and the Tencent SDK WebView of the HTML detail screen
 * and stores them in the activity's public fields. When only the activity is given, the window's
 * decor view is the root. Each lookup throws an error naming the field if the id is missing or the
 * view has the wrong type. unbind throws on a second call and otherwise nulls the three fields.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.R;

public class HtmlDetailActivity_ViewBinding implements Unbinder {
  public HtmlDetailActivity activity;

  @UiThread
  public HtmlDetailActivity_ViewBinding(HtmlDetailActivity lUtil) {
    this(lUtil, lUtil.getWindow().getDecorView());
  }

  @UiThread
  public HtmlDetailActivity_ViewBinding(HtmlDetailActivity lUtil, View source) {
    this.activity = lUtil;
    lUtil.back = Utils.findRequiredViewAsType(source, R.id.activity_html_detail_back, "field 'back'", ImageView.class);
    lUtil.setting = Utils.findRequiredViewAsType(source, R.id.activity_html_detail_setting, "field 'setting'", TextView.class);
    lUtil.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_html_detail_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlDetailActivity lUtil = this.activity;
    if (lUtil == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    lUtil.back = null;
    lUtil.setting = null;
    lUtil.mWebView = null;
  }
}
