/*
 * Binds each view of the score editor screen into the matching public field of an EditJpActivity,
 * and clears those fields again. The two-argument constructor looks up every view under a given
 * root view. The one-argument form uses the activity window's decor view as that root. unbind can
 * run once after construction: it drops the activity reference and sets all eighteen view fields
 * to null.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class EditJpActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null marks the bindings as already cleared.
   */
  public EditJpActivity activity;

  /**
   * Looks up views under the whole window, so the activity's content view must already be set
   * before this constructor runs.
   */
  @UiThread
  public EditJpActivity_ViewBinding(EditJpActivity lUtil) {
    this(lUtil, lUtil.getWindow().getDecorView());
  }

  /**
   * Every lookup must succeed. findRequiredViewAsType throws when the id is missing or the view is
   * not of the given class, and the quoted field text names the field in that error.
   */
  @UiThread
  public EditJpActivity_ViewBinding(EditJpActivity lUtil, View source) {
    this.activity = lUtil;
    lUtil.back = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_back, "field 'back'", LinearLayout.class);
    lUtil.save = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_save, "field 'save'", TextView.class);
    lUtil.publicBt = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_public, "field 'publicBt'", TextView.class);
    lUtil.editRecycle = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_recycle, "field 'editRecycle'", RecyclerView.class);
    lUtil.inputRecycle = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_input, "field 'inputRecycle'", RecyclerView.class);
    lUtil.guitar = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_guitar, "field 'guitar'", ImageView.class);
    lUtil.extend = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_extend, "field 'extend'", ImageView.class);
    lUtil.container = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_container, "field 'container'", FrameLayout.class);
    lUtil.yiyin = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_yiyin, "field 'yiyin'", TextView.class);
    lUtil.yfAdd = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_yf_add, "field 'yfAdd'", TextView.class);
    lUtil.yfFloat = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_yf_float, "field 'yfFloat'", TextView.class);
    lUtil.yfDelete = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_yf_delete, "field 'yfDelete'", TextView.class);
    lUtil.yfTrill = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_yf_trill, "field 'yfTrill'", TextView.class);
    lUtil.hq = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_yf_hq, "field 'hq'", TextView.class);
    lUtil.jiaocheng = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_jiaocheng, "field 'jiaocheng'", TextView.class);
    lUtil.clear = Utils.findRequiredViewAsType(source, R.id.activity_jp_edit_clear, "field 'clear'", TextView.class);
    // The progress bar and play icon use ids with the activity_edit_ prefix, not
    // activity_jp_edit_, so the layout must define both sets of ids.
    lUtil.refresh = Utils.findRequiredViewAsType(source, R.id.activity_edit_refresh, "field 'refresh'", ProgressBar.class);
    lUtil.play = Utils.findRequiredViewAsType(source, R.id.activity_edit_play, "field 'play'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditJpActivity lUtil = this.activity;
    // A second call finds the reference already null and throws instead of clearing nothing.
    if (lUtil == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the check above catches any repeat call.
    this.activity = null;
    lUtil.back = null;
    lUtil.save = null;
    lUtil.publicBt = null;
    lUtil.editRecycle = null;
    lUtil.inputRecycle = null;
    lUtil.guitar = null;
    lUtil.extend = null;
    lUtil.container = null;
    lUtil.yiyin = null;
    lUtil.yfAdd = null;
    lUtil.yfFloat = null;
    lUtil.yfDelete = null;
    lUtil.yfTrill = null;
    lUtil.hq = null;
    lUtil.jiaocheng = null;
    lUtil.clear = null;
    lUtil.refresh = null;
    lUtil.play = null;
  }
}
