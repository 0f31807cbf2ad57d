/*
 * Binds SettingLandActivity's view fields to views in a root and clears them again. The
 * one-argument constructor uses the activity window's decor view as that root. The two-argument
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws with the field name
 * in its message when a view is missing or has another type. unbind clears the stored target
 * before nulling the fields, so each binder can unbind only once.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class SettingLandActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binder already unbound.
   */
  public SettingLandActivity target;

  @UiThread
  public SettingLandActivity_ViewBinding(SettingLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLandActivity_ViewBinding(SettingLandActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_setting_back, "field 'back'", LinearLayout.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.activity_setting_collect, "field 'collect'", RelativeLayout.class);
    target.collectTxt = Utils.findRequiredViewAsType(source, R.id.activity_setting_collect_txt, "field 'collectTxt'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.activity_setting_switch, "field 'mSwitch'", Switch.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.activity_setting_edit, "field 'edit'", RelativeLayout.class);
    target.fontDown = Utils.findRequiredViewAsType(source, R.id.activity_setting_font_down, "field 'fontDown'", TextView.class);
    target.fontUp = Utils.findRequiredViewAsType(source, R.id.activity_setting_font_up, "field 'fontUp'", TextView.class);
    target.fontTxt = Utils.findRequiredViewAsType(source, R.id.activity_setting_font_txt, "field 'fontTxt'", TextView.class);
    target.dsAll = Utils.findRequiredViewAsType(source, R.id.activity_setting_ds, "field 'dsAll'", RelativeLayout.class);
    target.dsTxt = Utils.findRequiredViewAsType(source, R.id.activity_setting_ds_txt, "field 'dsTxt'", TextView.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.activity_setting_print, "field 'print'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLandActivity target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.collect = null;
    target.collectTxt = null;
    target.mSwitch = null;
    target.edit = null;
    target.fontDown = null;
    target.fontUp = null;
    target.fontTxt = null;
    target.dsAll = null;
    target.dsTxt = null;
    target.print = null;
  }
}
