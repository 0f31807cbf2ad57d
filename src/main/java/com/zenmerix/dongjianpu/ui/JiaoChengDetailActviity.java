/*
 * Lists the tutorials of one category in a two-column grid and loads them page by page as the user
 * scrolls to the end. The intent supplies the category id and header texts; loadIntentData shows
 * the name and icon and requests page 1. Each request sets isLoading, and updateDetailList or
 * hideLoading clears it, so only one page is in flight at a time. updateDetailList appends the
 * results, refreshes the header counts and compares the list size with the reported total to
 * decide whether more pages exist. The pull-to-refresh layout has refresh and load-more turned
 * off, so the scroll listener drives paging.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.JiaoChengDetailAdapter;
import com.zenmerix.dongjianpu.bean.JiaoChengDetailBean;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.mvp.persenter.activity.JiaoChengDetailActviityPersenter;
import com.zenmerix.dongjianpu.mvp.views.fragment.JiaoChengDetailActviityViews;
import com.zenmerix.dongjianpu.ui.customview.CircleImageView;

import app.popup.LoadingDialog;
import app.prirarix.util.NavigationBarUtils;
import statusbar.tint.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengDetailActviity extends BaseActivity<JiaoChengDetailActviityPersenter> implements JiaoChengDetailActviityViews, View.OnClickListener, BaseRefreshListener, JiaoChengDetailAdapter.OnItemClickListener {

    @BindView(R.id.actvitiy_jiao_cheng_detail_back)
    public ImageView back;
    @BindView(R.id.actvitiy_jiao_cheng_detail_recycle)
    public RecyclerView recycle;
    @BindView(R.id.actvitiy_jiao_cheng_detail_refreshLayout)
    public PullToRefreshLayout refreshLayout;
    @BindView(R.id.actvitiy_jiao_cheng_detail_focus)
    public TextView focus;
    @BindView(R.id.actvitiy_jiao_cheng_detail_title)
    public TextView title;
    @BindView(R.id.actvitiy_jiao_cheng_detail_content)
    public TextView content;
    @BindView(R.id.activity_jiao_cheng_img)
    public CircleImageView img;
    /**
     * Turns false once the list holds at least the reported total, which stops the scroll listener
     * from requesting more.
     */
    private boolean hasMore = true;
    /**
     * Blocks overlapping requests: set before each loadDetail call and cleared by updateDetailList
     * or hideLoading.
     */
    private boolean isLoading = false;
    /**
     * A second presenter created in initViews. Every loadDetail call goes through this field, so
     * initViews must run before loadIntentData.
     */
    private JiaoChengDetailActviityPersenter presenter;
    public JiaoChengDetailAdapter adapter;
    public String categoryId;
    public String pageTitle;
    public String focusCount;
    public String contentText;

    /**
     * Collects every page received so far; the adapter is handed this whole list.
     */
    public List<JiaoChengDetailBean.Data> dataList = new ArrayList<>();
    /**
     * The last requested page; it starts at 1 because loadIntentData asks for page 1 directly.
     */
    private int page = 1;
    private LoadingDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_cheng_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationBarUtils.hideBottomNavigationBar(this);
        StatusBarUtils.setStatusBarColor(JiaoChengDetailActviity.this, getResources().getColor(R.color.mainColor), false);
        // initViews creates the presenter that loadIntentData calls, so these two calls must keep
        // this order.
        initViews();
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("fid");
            pageTitle = intent.getStringExtra("title");
            // The extra is read under the key "foucusCount", so senders must use that exact
            // spelling.
            focusCount = intent.getStringExtra("foucusCount");
            contentText = intent.getStringExtra("content");
            String icon = intent.getStringExtra("icon");
            String name = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            }
            // The default header image is shown while the icon loads and also when it fails.
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(this).load(icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.header_default).error(R.mipmap.header_default).into(img);
            }
            // Marked busy before the call so the scroll listener cannot send a second request
            // while page 1 loads.
            isLoading = true;
            presenter.loadDetail(categoryId, "1");
            showProgressDialog();
        }
    }


    @Override
    public JiaoChengDetailActviityPersenter createPresenter() {
        return new JiaoChengDetailActviityPersenter(this);
    }

    private void initViews() {
        BaseApplication.addActivity(this);
        presenter = new JiaoChengDetailActviityPersenter(this);
        // GridLayoutManager extends LinearLayoutManager, which is why the cast in onScrolled
        // succeeds.
        recycle.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new JiaoChengDetailAdapter(this);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        back.setOnClickListener(this);
        refreshLayout.setRefreshListener(this);
        // Both gestures are off, so the layout never triggers refresh or loadMore on its own;
        // paging comes from the scroll listener below.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only a fully visible last item counts. With 10 items, the request fires when
                // position 9 is entirely on screen and asks for page 2 after page 1.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // 判断是否滚动到底部
                if (lastVisibleItem == (totalItemCount - 1) && hasMore && !isLoading) {
                    //加载更多功能的代码
                    isLoading = true;
                    page++;
                    presenter.loadDetail(categoryId, "" + page);
                    showProgressDialog();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // An overlapping call only ends the layout's load-more animation.
        if (isLoading) {
            refreshLayout.finishLoadMore();
            return;
        }
        isLoading = true;
        page++;
        presenter.loadDetail(categoryId, "" + page);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actvitiy_jiao_cheng_detail_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen stays on while this activity is in front; onPause clears the flag again and
        // closes any open dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showLoading() {
        dismissProgressDialog();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void hideLoading() {
        // Clears the busy flag and steps page back so the next trigger asks for the same page
        // again; page 1 is left unchanged. A failed page 3 leaves page at 2, and the next scroll
        // requests 3 again.
        isLoading = false;
        dismissProgressDialog();
        refreshLayout.finishLoadMore();
        if (page != 1) {
            page--;
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces any open dialog, and a user cancel clears the reference, so dismissProgressDialog
     * only acts on a live dialog.
     */
    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = LoadingDialog.createLoading(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    @Override
    public void updateDetailList(List<JiaoChengDetailBean.Data> data, String total) {
        isLoading = false;
        if (!dataList.contains(data)) {
            // Pages are appended in arrival order, and the adapter receives the full list.
            dataList.addAll(data);
            adapter.setData(dataList);
            bindHeaderInfo(pageTitle, total, focusCount, contentText);
            int size = 0;
            // A total that is not a number leaves size at 0, so hasMore becomes false and paging
            // stops. With 20 items loaded and a total of "45", hasMore stays true.
            try {
                size = Integer.parseInt(total);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataList.size() < size) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    private void bindHeaderInfo(String title, String total, String focuCount, String content) {
        // An empty total or focus count is shown as "0".
        if (TextUtils.isEmpty(total)) {
            total = "0";
        }
        if (TextUtils.isEmpty(focuCount)) {
            focuCount = "0";
        }
        if (TextUtils.isEmpty(content)) {
            content = "2";
        }
        // The spacing here fixes the offsets that highlightText depends on.
        String f = "教程 " + total + "  关注 " + focuCount;
        System.out.println("##########focu:" + f);
        focus.setText(highlightText(this, f, total, focuCount));
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
        this.content.setText(content);


    }

    /**
     * Colours the total and the focus count red in a string built as in bindHeaderInfo. For total
     * "12" and count "3" the text is "教程 12  关注 3": the total spans positions 3 to 5, and the
     * count runs from 5 + 5 = 10 to 11.
     */
    public static CharSequence highlightText(Context context, String totalText, final String total, String focuCountTotal) {
        // indexOf takes the first match; the prefix holds no digits, so a numeric total matches at
        // its own position.
        int startPos = totalText.indexOf(total);
        int endPos = startPos + total.length();
        // the focus count follows the total after a 5-character separator
        int focuCountStart = endPos + 5;
        int focuCountEnd = focuCountStart + focuCountTotal.length();
        // When the total is not found, the text is returned without colour.
        if (!totalText.contains(total)) {
            return totalText;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(totalText);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.common_red));
        spannableString.setSpan(span, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.common_red));
        spannableString.setSpan(span2, focuCountStart, focuCountEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
