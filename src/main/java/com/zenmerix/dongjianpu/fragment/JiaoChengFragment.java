/*
 * Shows a list that is fetched once when the view is created, opens a detail activity for a tapped
 * row and opens the search screen from the search icon. The request goes through listPresenter, an
 * instance built in initView apart from the one createPresenter returns. Its rows arrive in
 * updateData. A loading dialog is shown while that request is pending and is removed by
 * showLoading, hideLoading or onPause.
 */
package com.zenmerix.dongjianpu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.JiaoChengAdapter;
import com.zenmerix.dongjianpu.bean.JiaoChengBean;
import com.zenmerix.dongjianpu.mvp.persenter.fragment.JiaoChengFragmentPersenter;
import com.zenmerix.dongjianpu.mvp.views.fragment.JiaoChengFragmentViews;
import com.zenmerix.dongjianpu.ui.JiaoChengDetailActviity;
import com.zenmerix.dongjianpu.ui.SearchActivity;

import app.base.fragment.BaseFragment;
import app.config2.AppConfig;
import app.popup.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengFragment extends BaseFragment<JiaoChengFragmentPersenter> implements JiaoChengFragmentViews, JiaoChengAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.fragment_jiao_cheng_search)
    public ImageView search;
    @BindView(R.id.fragment_jiao_cheng_recycle)
    public RecyclerView jiaoChengRecycle;

    public LoadingDialog progressDialog;
    public JiaoChengAdapter adapter;
    public JiaoChengFragmentPersenter listPresenter;
    /**
     * Starts as an empty list, so onItemClick never meets null before the first response;
     * updateData replaces it rather than appending to it.
     */
    public List<JiaoChengBean.Data> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jiao_cheng;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        listPresenter = new JiaoChengFragmentPersenter(this);
        jiaoChengRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new JiaoChengAdapter(getActivity());
        jiaoChengRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        search.setOnClickListener(this);
        // The adapter and click listeners are attached before the request, so the rows can be
        // displayed as soon as updateData runs.
        listPresenter.getJiaoChengList();
        showProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }

    @Override
    public JiaoChengFragmentPersenter createPresenter() {
        return new JiaoChengFragmentPersenter(this);
    }

    /**
     * Keeps the same list the adapter receives, so a tapped position maps to the row shown at that
     * position.
     */
    @Override
    public void updateData(List<JiaoChengBean.Data> dataList) {
        this.dataList = dataList;
        adapter.setData(dataList);
    }

    /**
     * Passes the row's fields as extras. The icon extra is a full URL built from baseUrl, a slash
     * and the row's icon path, so "img/a.png" becomes baseUrl + "/img/a.png".
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), JiaoChengDetailActviity.class);
        intent.putExtra("fid", dataList.get(position).getFid());
        intent.putExtra("title", dataList.get(position).getName());
        intent.putExtra("foucusCount", dataList.get(position).getViews());
        intent.putExtra("icon", AppConfig.baseUrl + "/" + dataList.get(position).getIcon());
        intent.putExtra("content", dataList.get(position).getDescription());
        getActivity().startActivity(intent);
    }

    /**
     * Both loading callbacks only dismiss the dialog.
     */
    @Override
    public void showLoading() {
        dismissProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Replaces any dialog already shown; cancelling it only drops the reference, so a later
     * dismissProgress does nothing.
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
     * Only the search icon registers this listener, so only its id is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_jiao_cheng_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
