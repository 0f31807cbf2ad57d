/*
 * A ButterKnife binding for SettingActivity: its constructor finds each required view by id inside
 * a source view and stores it in the matching activity field, and unbind clears those fields.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  public SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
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
    SettingActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, so the activity no longer holds references to these
    // views.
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
