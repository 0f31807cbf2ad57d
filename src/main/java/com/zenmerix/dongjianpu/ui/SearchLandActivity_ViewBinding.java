/*
 * Binds the views of SearchLandActivity's layout to its fields and releases them later, using
 * ButterKnife's Unbinder contract. It uses the same ids and view types as SearchActivity's
 * binding, so the layout this activity uses must define all eighteen with matching classes.
 * Construction fills the activity's fields from a root view. unbind empties them again and forgets
 * the activity, after which the instance cannot be reused.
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

public class SearchLandActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity between construction and unbind; null afterwards, which marks the
   * binding as spent.
   */
  public SearchLandActivity target;

  @UiThread
  public SearchLandActivity_ViewBinding(SearchLandActivity target) {
    // Roots the search at the window's decor view, which only contains the layout's ids once the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLandActivity_ViewBinding(SearchLandActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception carrying the quoted field description if an
    // id is missing or its view has a different class. A single absent id in the layout therefore
    // stops the whole binding at that line.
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
   * Marked CallSuper, so an overriding subclass has to invoke this to keep the fields released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchLandActivity target = this.target;
    // Guards against double unbinding: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above also holds if nulling a field were
    // interrupted.
    this.target = null;

    // Releases every view reference set by the constructor, in the same set of eighteen fields;
    // the activity must not use them after this point.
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
