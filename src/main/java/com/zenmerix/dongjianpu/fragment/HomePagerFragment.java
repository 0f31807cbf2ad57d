/*
 * Shows a paged list of items from the presenter in a RecyclerView and opens a detail activity
 * when a row is tapped. Pages are requested in three ways: once from initView, by the
 * pull-to-refresh layout's refresh and load-more callbacks, and by a scroll listener when the last
 * row becomes fully visible. These paths share pageNum, loadMode, canLoadMore and requesting.
 * updateDynamicGraph and hideLoading end a request and clear requesting, so scroll loading resumes
 * only after one of them has run.
 */
package com.zenmerix.dongjianpu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.DynamicGraphAdapter;
import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.mvp.persenter.fragment.HomePagerFragmentPersenter;
import com.zenmerix.dongjianpu.mvp.views.fragment.HomePagerFragmentViews;
import com.zenmerix.dongjianpu.ui.DynamicGraphDetailLandActvivity;
import com.zenmerix.dongjianpu.ui.DynamicGraphDeteailActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailLandActivity;

import app.base.fragment.BaseFragment;
import app.config2.AppConfig;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.NavigationBarUtils;
import app.popup.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HomePagerFragment extends BaseFragment<HomePagerFragmentPersenter> implements HomePagerFragmentViews, BaseRefreshListener, DynamicGraphAdapter.OnItemClickListener {
    public int loadMode = 0;//(0-加载更多 1-刷新)
    /**
     * 1-based number of the last requested page; it is incremented before each next-page request
     * and reset to 1 by refresh.
     */
    public int pageNum = 1;

    @BindView(R.id.fragment_dynamic_graph_recycle_view)
    public RecyclerView content;
    @BindView(R.id.fragment_dynamic_graph_refreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;

    public LoadingDialog progressDialog;
    public DynamicGraphAdapter adapter;
    /**
     * Rows accumulated across pages; onItemClick positions index into this list, so it must hold
     * the rows in the order given to the adapter.
     */
    public List<DynamicGraphBean.Data.SecondData> dataList;
    /**
     * Cleared once the accumulated row count reaches the total reported with a page; while false
     * the scroll listener asks for no more pages.
     */
    public boolean canLoadMore = true;
    /**
     * True while a page request is pending, so scroll callbacks do not request another page.
     */
    private boolean requesting = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_graph;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        dataList = new ArrayList<>();
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setCanLoadMore(true);
        content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DynamicGraphAdapter(getActivity());
        content.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        showProgress();
        // Set before the first request so that a scroll callback arriving before the response
        // cannot start a second request, for page 2.
        requesting = true;
        presenter.getHomePagerList(pageNum);
        content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a refresh the list has just been cleared, so reaching the "bottom" would
                // otherwise request page 2 before page 1 arrives; loadMode stays 1 until
                // updateDynamicGraph resets it.
                if (loadMode == 1) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 10 rows, the bottom is reached when index 9 is fully visible. On an empty
                // list LinearLayoutManager reports NO_POSITION (-1), and getItemCount() - 1 is
                // also -1, so the check passes there as well.
                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                //屏幕中最后一个可完全可见的Item Position
                if (lastItemPosition == manager.getItemCount() - 1) {
                    //判断是否滚动到底部
                    if (canLoadMore && !requesting) {
                        requesting = true;
                        loadMode = 0;
                        pageNum++;
                        presenter.getHomePagerList(pageNum);
                        // The dialog is shown after the request starts; showLoading, hideLoading,
                        // onPause or the user cancelling it removes it.
                        showProgress();
                    }
                }
            }
        });
    }

    @Override
    public HomePagerFragmentPersenter createPresenter() {
        return new HomePagerFragmentPersenter(this);
    }

    /**
     * Chooses the detail screen by the row's deerjs value: null opens a detail page loaded from a
     * URL, and any other value opens the self-detail screen. Each branch picks the landscape
     * activity when AppConfig.orientation is 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        Object o = dataList.get(position).getDeerjs();
        Intent intent;
        if (o == null) {
            if (AppConfig.orientation == 1) {
                intent = new Intent(getActivity(), DynamicGraphDetailLandActvivity.class);
            } else {
                intent = new Intent(getActivity(), DynamicGraphDeteailActivity.class);
            }
            // The page URL is the configured prefix with the row id appended; an id of 42 appends
            // "42".
            String url = AppConfig.scorePageUrl + dataList.get(position).getId();
            DebugPrinter.print("##############url:" + url);
            DebugPrinter.print("##############OnItemClick:" + dataList.get(position).getId());
            intent.putExtra("url", url);
            intent.putExtra("id", dataList.get(position).getId());
            intent.putExtra("type", "dynamic");
            intent.putExtra("title", dataList.get(position).getSong_name());
            this.getActivity().startActivity(intent);
        } else {
            if (o != null) {
                // The value must be a boxed Double at runtime for this cast to succeed; the
                // fraction is dropped, so 7.0 becomes 7.
                int fId = (int) ((double) o);
                NavigationBarUtils.hideBottomNavigationBar(getActivity());
                if (AppConfig.orientation == 1) {
                    intent = new Intent(getActivity(), SelfDetailLandActivity.class);
                } else {
                    intent = new Intent(getActivity(), SelfDetailActivity.class);
                }
                intent.putExtra("deerjs", fId);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("title", dataList.get(position).getSong_name());
                startActivity(intent);
            }
        }
    }

    /**
     * Ends the pull gesture that matches loadMode (load-more for 0, refresh for 1) and removes any
     * loading dialog.
     */
    @Override
    public void showLoading() {
        dismissProgress();
        if (loadMode == 0) {
            pullToRefreshLayout.finishLoadMore();
        } else {
            pullToRefreshLayout.finishRefresh();
        }
    }

    /**
     * Called when a request ends without data; both pull gestures are ended whatever loadMode
     * holds.
     */
    @Override
    public void hideLoading() {
        requesting = false;
        dismissProgress();
        pullToRefreshLayout.finishLoadMore();
        pullToRefreshLayout.finishRefresh();
        //未成功刷新或者加载数据则退回之前的页数
        if (pageNum != 1) {
            // For example, a failed request for page 3 leaves pageNum at 2, so the next load-more
            // asks for page 3 again; a pageNum of 1 is left as it is.
            pageNum--;
        }
    }

    /**
     * Appends a page of rows and uses count, the total available, to decide whether more pages
     * exist. With 20 rows held and a count of 45, loading stays enabled; with 45 of 45, it is
     * disabled both here and in the pull layout. Resetting loadMode to 0 re-enables scroll loading
     * after a refresh.
     */
    @Override
    public void updateDynamicGraph(List<DynamicGraphBean.Data.SecondData> dataList, int count) {
        requesting = false;
        if (!this.dataList.contains(dataList)) {
            this.dataList.addAll(dataList);
            adapter.setData(this.dataList);

            if (this.dataList.size() < count) {
                canLoadMore = true;
                pullToRefreshLayout.setCanLoadMore(true);
            } else {
                canLoadMore = false;
                pullToRefreshLayout.setCanLoadMore(false);
            }
            pullToRefreshLayout.finishLoadMore();
            pullToRefreshLayout.finishRefresh();
            loadMode = 0;
        }
    }

    /**
     * Clearing the reference makes repeated calls no-ops, so every path can call this without
     * checking whether a dialog is shown.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Any existing dialog is dismissed first, so progressDialog holds at most one. The dialog is
     * cancelable, and cancelling only drops the reference.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = LoadingDialog.createLoading(getActivity(), getActivity().getResources().getString(R.string.progress_content),
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        progressDialog = null;
                    }
                });
    }

    /**
     * Removes the loading dialog whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }

    /**
     * Pull-to-refresh starts over at page 1. The held rows are cleared and the empty list is given
     * to the adapter before the request, so the response replaces the old rows instead of being
     * appended after them.
     */
    @Override
    public void refresh() {
        canLoadMore = true;
        loadMode = 1;
        pageNum = 1;
        dataList.clear();
        pullToRefreshLayout.setCanLoadMore(true);
        adapter.setData(dataList);
        presenter.getHomePagerList(pageNum);
    }

    /**
     * Pull-up load-more. If a scroll-triggered request is already pending, the gesture is ended at
     * once so that no second request is made.
     */
    @Override
    public void loadMore() {
        if (requesting) {
            pullToRefreshLayout.finishLoadMore();
            return;
        }
        loadMode = 0;
        pageNum++;
        requesting = true;
        presenter.getHomePagerList(pageNum);
    }
}
