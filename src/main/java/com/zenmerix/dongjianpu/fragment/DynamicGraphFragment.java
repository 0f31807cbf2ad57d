/*
 * Shows a paged, pull-to-refresh list of dynamic score entries and opens a detail screen for the
 * tapped row. initViews requests page 1; later pages come either from the pull-up loadMore
 * callback or from the scroll listener when the last row is fully visible, and both ask the
 * presenter for the next page. The presenter answers through updateDynamicGraph, which appends
 * rows and uses the reported total to decide whether more pages remain, or through showLoading and
 * hideLoading, which close the dialog and spinners. The fields page, refreshMode, hasMore and
 * loading are shared by these paths to keep requests from overlapping and to pick which spinner to
 * stop.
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
import com.zenmerix.dongjianpu.mvp.persenter.fragment.DynamicGraphFragmentPersenter;
import com.zenmerix.dongjianpu.mvp.views.fragment.IDynamicGraphFragmentViews;
import com.zenmerix.dongjianpu.ui.DynamicGraphDetailLandActvivity;
import com.zenmerix.dongjianpu.ui.DynamicGraphDeteailActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailLandActivity;

import app.config2.AppConfig;
import app.base.fragment.BaseFragment;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.NavigationBarUtils;
import app.popup.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class DynamicGraphFragment extends BaseFragment<DynamicGraphFragmentPersenter> implements IDynamicGraphFragmentViews, BaseRefreshListener, DynamicGraphAdapter.OnItemClickListener {
    /**
     * Page of the most recent request, starting at 1; it is incremented before each further
     * request, so it already names the page in flight.
     */
    public int page = 1;
    /**
     * 1 while a pull-down refresh runs, 0 otherwise; the scroll listener does nothing while it is
     * 1, and showLoading uses it to choose which spinner to finish.
     */
    public int refreshMode=0;
    /**
     * Comes from comparing the loaded row count with the presenter's total; while it is false the
     * scroll listener requests no more pages.
     */
    public boolean hasMore=true;
    /**
     * True from issuing a request until updateDynamicGraph or hideLoading runs, so scrolling and
     * loadMore cannot start a second request for the next page.
     */
    private boolean loading=false;
    @BindView(R.id.fragment_dynamic_graph_refreshLayout)
    public PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.fragment_dynamic_graph_recycle_view)
    public RecyclerView content;
    public DynamicGraphAdapter adapter;
    /**
     * All rows loaded so far across pages, in arrival order; onItemClick indexes it by adapter
     * position, so it must match the data given to the adapter.
     */
    public List<DynamicGraphBean.Data.SecondData> items;
    /**
     * At most one dialog is held, because showProgressDialog dismisses any earlier one first.
     */
    public LoadingDialog progressDialog;

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_dynamic_graph;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
    private void initViews(){
        items=new ArrayList<>();
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setCanLoadMore(true);
        content.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        adapter=new DynamicGraphAdapter(getActivity());
        content.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        showProgressDialog();
        // Marking the first request as loading keeps the scroll listener from asking for page 2
        // before page 1 has arrived.
        loading=true;
        presenter.getDynamicGraphList(page);
        content.addOnScrollListener(new RecyclerView.OnScrollListener(){
               @Override
               public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                     super.onScrollStateChanged(recyclerView, newState);
               }
               @Override
               public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                      super.onScrolled(recyclerView, dx, dy);
                   // A refresh is rebuilding the list from page 1, so reaching the bottom must not
                   // also request a further page.
                   if(refreshMode==1){
                       return;
                   }
                   //监听recycleview是否滑到了底部,滑到了底部就自动加载更多
                   LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                   int lastComletelyVisibleItemPosition= layoutManager.findLastCompletelyVisibleItemPosition();
                   int itemCount=layoutManager.getItemCount();
                   // Bottom reached means the last row is fully visible; with 20 rows, that is
                   // position 19.
                   if(lastComletelyVisibleItemPosition==itemCount-1){
                       if(hasMore && !loading){
                           refreshMode=0;
                           loading=true;
                           page=page+1;
                           presenter.getDynamicGraphList(page);
                           showProgressDialog();
                       }
                   }
               }
        });
    }

    @Override
    public DynamicGraphFragmentPersenter createPresenter() {
        return new DynamicGraphFragmentPersenter(this);
    }

    @Override
    public void refresh() {
        // Goes back to page 1 and clears items before the request, so the rows that
        // updateDynamicGraph adds replace the old list instead of extending it; load-more is
        // re-enabled until the new total is known.
        hasMore=true;
        refreshMode=1;
        page=1;
        items.clear();
        pullToRefreshLayout.setCanLoadMore(true);
        adapter.setData(items);
        presenter.getDynamicGraphList(page);
    }

    @Override
    public void loadMore() {
        // A request is already running, for example one started by the scroll listener, so only
        // the spinner is stopped and page stays unchanged.
        if(loading){
            pullToRefreshLayout.finishLoadMore();
            return;
        }
        loading=true;
        refreshMode=0;
        page=page+1;
        presenter.getDynamicGraphList(page);
    }

    @Override
    public void onItemClick(View v, int position) {
        // A null deerjs sends the row to the web score page built from scorePageUrl plus the id; a
        // non-null value opens the self detail screen. AppConfig.orientation 1 picks the landscape
        // activity in both cases.
        Object deerjsObj=items.get(position).getDeerjs();
        if (deerjsObj==null){
            Intent intent;
            if(AppConfig.orientation==1){
                intent = new Intent(getActivity(), DynamicGraphDetailLandActvivity.class);
            }else{
                intent = new Intent(getActivity(), DynamicGraphDeteailActivity.class);
            }
            String url=AppConfig.scorePageUrl+items.get(position).getId();
            DebugPrinter.print("##############url:"+url);
            DebugPrinter.print("##############OnItemClick:"+items.get(position).getId());
            intent.putExtra("url", url);
            intent.putExtra("id", items.get(position).getId());
            intent.putExtra("type", "dynamic");
            intent.putExtra("title", items.get(position).getSong_name());
            getActivity().startActivity(intent);
        }else if (deerjsObj!=null){
            // The cast unboxes a Double, so a non-null deerjs must be a Double here; 3.0 becomes
            // 3.
            int deerC1js=(int)(double)deerjsObj;
            NavigationBarUtils.hideBottomNavigationBar(getActivity());
            Intent intent;
            if(AppConfig.orientation==1){
                intent = new Intent(getActivity(), SelfDetailLandActivity.class);
            }else{
                intent = new Intent(getActivity(), SelfDetailActivity.class);
            }
            intent.putExtra("deerjs", deerC1js);
            intent.putExtra("id", items.get(position).getId());
            intent.putExtra("title", items.get(position).getSong_name());
            startActivity(intent);
        }
    }

    @Override
    public void updateDynamicGraph(List<DynamicGraphBean.Data.SecondData> contents,int total) {
        // contents must not be null, because its size is read before anything else.
        DebugPrinter.print("#############contents:"+contents.size());
        loading=false;
        if(!items.contains(contents)){
            items.addAll(contents);
            adapter.setData(items);
            // With a total of 45 and pages of 20, 20 and 5, the count is 20 and then 40, both
            // below 45, so load-more stays on; after 45 rows, 45 is not below 45, so hasMore
            // becomes false.
            if(items.size()<total){
                hasMore=true;
                pullToRefreshLayout.setCanLoadMore(true);
            }else{
                hasMore=false;
                pullToRefreshLayout.setCanLoadMore(false);
            }
            // Both spinners are finished and refreshMode is reset, whichever mode started the
            // request.
            pullToRefreshLayout.finishLoadMore();
            pullToRefreshLayout.finishRefresh();
            refreshMode=0;
            DebugPrinter.print("#############contents:end");
        }
    }

    @Override
    public void showLoading() {
        // Closes the dialog and stops only the spinner that matches refreshMode; loading stays as
        // it is.
        dismissProgressDialog();
        if(refreshMode==0){
            pullToRefreshLayout.finishLoadMore();
        }else{
            pullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void hideLoading() {
        // Clears loading and moves page back by one unless it is already 1, so the next request
        // asks for the same page again; page 3 becomes 2, and the next load-more requests 3.
        loading=false;
        dismissProgressDialog();
        pullToRefreshLayout.finishLoadMore();
        pullToRefreshLayout.finishRefresh();
        if(page!=1){
            page=page-1;
        }
    }
    public void showProgressDialog(){
        dismissProgressDialog();
        // The dialog is cancelable; cancelling it only drops the reference so
        // dismissProgressDialog has nothing to close.
        progressDialog = LoadingDialog.createLoading(getActivity(),getActivity().getResources().getString(R.string.progress_content),true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        progressDialog = null;
                    }
                });
    }
    public void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes the dialog so that it does not stay open while the fragment is paused.
        dismissProgressDialog();
    }

}
