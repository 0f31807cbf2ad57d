/*
 * Binds the activity's annotated view fields. Each field is looked up by ID in a source view, the
 * window's decor view by default, and cast to its declared type, failing if the view is missing or
 * of another type. unbind nulls every bound field and drops the target, so the activity must not
 * touch those views afterwards; a second unbind throws IllegalStateException.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.zenmerix.dongjianpu.R;

public class MineWebViewLandActvivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  public MineWebViewLandActvivity target;

  @UiThread
  public MineWebViewLandActvivity_ViewBinding(MineWebViewLandActvivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWebViewLandActvivity_ViewBinding(MineWebViewLandActvivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the ID is not found or the view
    // has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_mine_progress, "field 'progressBar'", ProgressBar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_back, "field 'back'", LinearLayout.class);
    target.orientation = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_orientation, "field 'orientation'", Button.class);
    target.title_contain = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_title_contain, "field 'title_contain'", RelativeLayout.class);
    target.collection = Utils.findRequiredViewAsType(source,R.id.activity_mine_webview_collection,"field 'collection'",TextView.class);
    target.up = Utils.findRequiredViewAsType(source,R.id.activity_mine_webview_up,"field 'up'",ImageView.class);
    target.playOrPause = Utils.findRequiredViewAsType(source,R.id.activity_mine_webview_play,"field 'playOrPause'",ImageView.class);
    target.down = Utils.findRequiredViewAsType(source,R.id.activity_mine_webview_down,"field 'down'",ImageView.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.activity_yin_si_agree, "field 'zx'", TextView.class);
    target.permissionAll = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_all, "field 'permissionAll'", LinearLayout.class);
    target.permissionStart = Utils.findRequiredViewAsType(source, R.id.activity_mine_webview_permission_start, "field 'permissionStart'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MineWebViewLandActvivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind call fails at the check above instead of
    // repeating the work.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.back = null;
    target.orientation = null;
    target.title_contain = null;
    target.collection = null;
    target.up = null;
    target.playOrPause = null;
    target.down = null;
    target.zx = null;
    target.permissionAll = null;
    target.permissionStart = null;
     }
}
