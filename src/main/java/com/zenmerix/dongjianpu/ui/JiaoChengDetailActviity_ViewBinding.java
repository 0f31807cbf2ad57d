/*
 * Binds JiaoChengDetailActviity's seven view fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each id in the given root and casts it to the field's type. A missing or mistyped view therefore
 * fails at bind time with a message naming the field. unbind must be called once: it nulls the
 * target first, so a second call throws, and then it drops every view reference.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

public class JiaoChengDetailActviity_ViewBinding implements Unbinder {
  public JiaoChengDetailActviity target;

  @UiThread
  public JiaoChengDetailActviity_ViewBinding(JiaoChengDetailActviity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoChengDetailActviity_ViewBinding(JiaoChengDetailActviity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.activity_jiao_cheng_img, "field 'img'", CircleImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_title, "field 'title'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_focus, "field 'focus'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_content, "field 'content'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_recycle, "field 'recycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.actvitiy_jiao_cheng_detail_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengDetailActviity target = this.target;
    // A null target means unbind already ran, so a double unbind becomes an immediate error
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.back = null;
    target.title = null;
    target.focus = null;
    target.content = null;
    target.recycle = null;
    target.refreshLayout = null;
  }
}
