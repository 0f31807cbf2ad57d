/*
 * Connects the views of SearchActivity's layout to that activity's fields and later releases them,
 * following ButterKnife's Unbinder contract. A constructor looks up eighteen ids under a root view
 * with Utils.findRequiredViewAsType and writes each result straight into a field of the activity.
 * unbind reverses this by nulling the same fields. The instance holds the activity in target from
 * construction until unbind, so each instance can be unbound only once.
 */
package com.zenmerix.dongjianpu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * already ran.
   */
  public SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so this form must run after the activity's content
    // view is set, or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null when the id is absent or the view is not of the
    // given class, and the quoted field name goes into that error message. The layout searched
    // must therefore contain every id below with a compatible type.
    target.jiaoCheng = Utils.findRequiredViewAsType(source, R.id.fragment_search_jiao_cheng, "field 'jiaoCheng'", TextView.class);
    target.guitar = Utils.findRequiredViewAsType(source, R.id.fragment_search_guitar, "field 'guitar'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.fragment_search_edit, "field 'edit'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.fragment_search_search, "field 'search'", Button.class);
    target.history_one = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_one, "field 'history_one'", TextView.class);
    target.history_two = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_two, "field 'history_two'", TextView.class);
    target.history_three = Utils.findRequiredViewAsType(source, R.id.fragment_search_history_three, "field 'history_three'", TextView.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_content, "field 'noContent'", LinearLayout.class);
    target.paiHangRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_pai_hang_refreshLayout, "field 'paiHangRefreshLayout'", PullToRefreshLayout.class);
    target.paiHangRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_search_pai_hang_recycle_view, "field 'paiHangRecycle'", RecyclerView.class);
    target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_content_refreshLayout, "field 'contentRefreshLayout'", PullToRefreshLayout.class);
    target.contentRecycle = Utils.findRequiredViewAsType(source, R.id.fragment_search_content_recycle_view, "field 'contentRecycle'", RecyclerView.class);
    target.noSearchContain = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_search, "field 'noSearchContain'", LinearLayout.class);
    target.searchContain = Utils.findRequiredViewAsType(source, R.id.fragment_search_search_content, "field 'searchContain'", LinearLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.fragment_search_result, "field 'searchResult'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.fragment_search_back, "field 'back'", LinearLayout.class);
    target.zongge = Utils.findRequiredViewAsType(source, R.id.fragment_search_zong_he, "field 'zongge'", TextView.class);
    target.liu = Utils.findRequiredViewAsType(source, R.id.fragment_search_liu, "field 'liu'", TextView.class);
  }

  /**
   * Subclasses that override this must call it (CallSuper) so these fields still get released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call lands here because target was nulled by the first, so it fails loudly rather
    // than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references; any code reading these fields after unbinding sees
    // null and must check for it.
    target.jiaoCheng = null;
    target.guitar = null;
    target.edit = null;
    target.search = null;
    target.history_one = null;
    target.history_two = null;
    target.history_three = null;
    target.noContent = null;
    target.paiHangRefreshLayout = null;
    target.paiHangRecycle = null;
    target.contentRefreshLayout = null;
    target.contentRecycle = null;
    target.noSearchContain = null;
    target.searchContain = null;
    target.searchResult = null;
    target.back = null;
    target.zongge = null;
    target.liu = null;
  }
}
