/*
 * Finds a grid cell holder's circular image and title views by id, and nulls them again on unbind.
 * A missing id or a view of the wrong type makes findRequiredViewAsType fail.
 */
package com.zenmerix.dongjianpu.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

public class GridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GridAdapter.ViewHolder target;

  @UiThread
  public GridAdapter$ViewHolder_ViewBinding(GridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.adapter_person_circle, "field 'circleImageView'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adapter_person_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    GridAdapter.ViewHolder target = this.target;
    // A second unbind call throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.title = null;
  }
}
