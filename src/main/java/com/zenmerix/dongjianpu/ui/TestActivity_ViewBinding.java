/*
 * Finds TestActivity's three buttons by id, either in a given view or in the window's decor view,
 * and assigns them to its public fields; unbind clears them. findRequiredViewAsType throws when an
 * id is missing or the view is not a Button.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmerix.dongjianpu.R;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.sha1 = Utils.findRequiredViewAsType(source, R.id.activity_test_sha1, "field 'sha1'", Button.class);
    target.encode = Utils.findRequiredViewAsType(source, R.id.activity_test_encode, "field 'encode'", Button.class);
    target.decode = Utils.findRequiredViewAsType(source, R.id.activity_test_decode, "field 'decode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // Target is nulled before the fields, so a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sha1 = null;
    target.encode = null;
    target.decode = null;
  }
}
