/*
 * Binds MainActivity's six view fields, including the radio group and the pager it drives, to the
 * views with matching ids, and clears them on unbind. The single-argument constructor uses the
 * window's decor view as the search root, so views are found only once the content view is set.
 * Each lookup fails with an exception naming the field if the id is absent or the view has another
 * type.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mine = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_mine, "field 'mine'", RadioButton.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_all, "field 'all'", RadioGroup.class);
    target.permission_all = Utils.findRequiredViewAsType(source, R.id.activity_main_permission_all, "field 'permission_all'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.activity_main_permission_start, "field 'start'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_contain, "field 'container'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_bottom_fragment, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine = null;
    target.all = null;
    target.permission_all = null;
    target.start = null;
    target.container = null;
    target.viewPager = null;
  }
}
