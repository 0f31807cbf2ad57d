/*
 * Lists the second kind of collected entries, each of which opens as a web page, and lets the user
 * un-collect them. onResume and loadCollectList request the list from listPresenter when
 * AppConfig.blank is set, and updateOtData stores it in otList and passes it to the adapter
 * through setOtData. A row tap builds a page URL from the entry's music id and starts a web-view
 * activity directly, without a detail request. The cancel button opens a confirmation popup;
 * confirming sends collectCancleOt, and onCollectRemoved then drops otList at selectedIndex.
 * progressDialog is opened by onCollectOtCancelled and closed by onCollectCancelled.
 */
package com.zenmerix.dongjianpu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.adapter.CollectAdapter;
import com.zenmerix.dongjianpu.bean.CollectListBean;
import com.zenmerix.dongjianpu.bean.CollectOtListBean;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.persenter.fragment.CollectFragmentPersenter;
import com.zenmerix.dongjianpu.mvp.views.fragment.CollectFragmentViews;
import com.zenmerix.dongjianpu.ui.MineWebViewActvivity;
import com.zenmerix.dongjianpu.ui.MineWebViewLandActvivity;

import app.base.fragment.BaseFragment;
import app.config2.AppConfig;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DisplayUtils;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;

import java.util.ArrayList;

public class CollectTpFragment extends BaseFragment<CollectFragmentPersenter> implements CollectFragmentViews, CollectAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.fragment_collect_tp_recycle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_collect_tp_bottom_all)
    public LinearLayout bottomWeight;
    /**
     * Loading dialog for the running request; null when none is open.
     */
    public LoadingDialog progressDialog;
    public CollectAdapter adapter;
    /**
     * List loading and cancelling go through listPresenter, not the base class presenter.
     */
    public CollectFragmentPersenter listPresenter;
    /**
     * Holds the last list from updateOtData, or a fresh empty list when AppConfig.blank is empty.
     * Row taps and the cancel confirm index it by adapter position.
     */
    public ArrayList<CollectOtListBean.Data> otList;
    public CustomPopupWindow popupWindow;
    /**
     * Position whose cancel popup is open. onClick and onCollectRemoved both index otList with it,
     * so it must still be in range when the reply arrives.
     */
    public int selectedIndex;

    /**
     * Set from setUserVisibleHint; starts false.
     */
    public boolean userVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conlect_tp;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public CollectFragmentPersenter createPresenter() {
        return new CollectFragmentPersenter(this);
    }

    private void initRecyclerView() {
        // A second presenter for the list and cancel requests; this fragment makes no request
        // through the base presenter.
        listPresenter = new CollectFragmentPersenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built with 1 here and 0 in CollectDtFragment; this fragment fills it only through
        // setOtData.
        adapter = new CollectAdapter(getActivity(), 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Builds a new popup on every cancel tap, replacing popupWindow.
     */
    private void showCancelPopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_cancle, null);
        LinearLayout popAll = popView.findViewById(R.id.pop_all);
        ImageView imageView = popView.findViewById(R.id.pop_login_weixin);
        // Hides the pop_all group and the pop_login_weixin image, leaving the pop_cancle and
        // pop_confirm buttons that onClick handles.
        popAll.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        // Sized to the full screen from DisplayUtils, with both button clicks routed to onClick.
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .setContentView2(popView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)
                .setFocusable2(true)
                .create();
    }

    /**
     * Weight 8 in landscape, 15 otherwise. The cast requires the parent to be a LinearLayout, and
     * setLayoutParams applies the change.
     */
    public void setBottomWeight(boolean land) {
        LinearLayout.LayoutParams bottomPara = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (land) {
            bottomPara.weight = 8;
        } else {
            bottomPara.weight = 15f;
        }
        bottomWeight.setLayoutParams(bottomPara);
    }

    public void loadCollectList() {
        if (TextUtils.isEmpty(AppConfig.blank)) {
            // otList is replaced as well, so later position lookups see the same empty list the
            // adapter shows.
            otList = new ArrayList<>();
            adapter.setOtData(otList);
        } else {
            // getCollectOtList takes no argument; AppConfig.blank only decides whether to ask at
            // all.
            listPresenter.getCollectOtList();
            onCollectOtCancelled();
        }
    }


    /**
     * This fragment shows only the second list type, so the reply for the first list is ignored.
     */
    @Override
    public void updateData(ArrayList<CollectListBean.Data> data) {

    }

    @Override
    public void updateOtData(ArrayList<CollectOtListBean.Data> data) {
        otList = data;
        adapter.setOtData(data);
    }

    @Override
    public void onCollectRemoved() {
        CustomToast.showToastWithIcon(getActivity(), "取消收藏成功", R.mipmap.ic_launcher);

        // Removes the confirmed entry locally and refreshes the adapter instead of reloading.
        otList.remove(selectedIndex);
        adapter.setOtData(otList);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.adapter_collection_cancle) {
            selectedIndex = position;
            showCancelPopup();
            popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        } else {
            // Opens the entry straight from the list data, with no detail request and no loading
            // dialog.
            Intent intent;
            // AppConfig.orientation 1 picks the Land activity.
            if (AppConfig.orientation == 1) {
                intent = new Intent(getActivity(), MineWebViewLandActvivity.class);
            } else {
                intent = new Intent(getActivity(), MineWebViewActvivity.class);
            }
            String url = AppConfig.articlePageUrl;
            // The URL is articlePageUrl + music id + "-1.html"; for example, music id 7 gives
            // articlePageUrl + "7-1.html".
            intent.putExtra("url", url + otList.get(position).getMusic_id() + "-1.html");
            intent.putExtra("id", otList.get(position).getMusic_id());
            intent.putExtra("type", "aid");
            intent.putExtra("title", otList.get(position).getTitle());
            intent.putExtra("cancle", true);
            getActivity().startActivity(intent);

        }
    }

    @Override
    public void showLoading() {
        // Both loading hooks only dismiss progressDialog.
        onCollectCancelled();
    }

    @Override
    public void hideLoading() {
        onCollectCancelled();
    }

    @Override
    public void collectCancleFailed(String errorMessage) {
        CustomToast.showToastWithIcon(getActivity(), errorMessage, R.mipmap.ic_launcher);
    }

    /**
     * Unlike in CollectDtFragment, onSuccess and onFailed leave progressDialog untouched. It
     * closes only through showLoading, hideLoading, onCollectCancelled or the dialog's own
     * listener.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(String errorMessage) {

    }

    @Override
    public void onCollectCancelled() {
        //清理progressDialog
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a repeated call does nothing and a new dialog can be created.
            progressDialog = null;
        }
    }

    @Override
    public void onCollectOtCancelled() {
        // Dismisses any open dialog first, so only one is tracked at a time.
        onCollectCancelled();
        // The listener resets the field when the dialog calls it back.
        progressDialog = LoadingDialog.createLoading(getActivity(), getActivity().getResources().getString(R.string.progress_content), true, dialog -> progressDialog = null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_cancle:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Sends the music id as a string. The fragment handles success in onCollectRemoved
                // and failure in collectCancleFailed.
                listPresenter.collectCancleOt(otList.get(selectedIndex).getMusic_id() + "");
                onCollectOtCancelled();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any loading dialog still open.
        onCollectCancelled();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same logic as loadCollectList, so the list reloads on every resume.
        if (TextUtils.isEmpty(AppConfig.blank)) {
            otList = new ArrayList<>();
            adapter.setOtData(otList);
        } else {
            listPresenter.getCollectOtList();
            onCollectOtCancelled();
        }
    }

    /**
     * This fragment makes no detail request, so any detail reply is ignored.
     */
    @Override
    public void updateDetail(SelfDetailBean bean) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is null before the first cancel tap.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

    }
}
