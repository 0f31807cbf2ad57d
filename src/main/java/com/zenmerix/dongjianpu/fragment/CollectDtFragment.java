/*
 * Lists the user's collected entries of one kind in a RecyclerView and lets the user open or
 * un-collect each one. onResume and loadCollectList ask listPresenter for the list when
 * AppConfig.blank is set, and updateData stores the reply in collectList and hands it to the
 * adapter. A row tap requests detail through the base presenter, and updateDetail opens either a
 * score page or a self-detail activity depending on whether deerjs is present. The cancel button
 * opens a confirmation popup; confirming sends the cancel request, and onCollectRemoved then drops
 * the entry at selectedIndex. A LoadingDialog in progressDialog is opened by onCollectOtCancelled
 * and closed by onCollectCancelled.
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
import com.zenmerix.dongjianpu.ui.DynamicGraphDetailLandActvivity;
import com.zenmerix.dongjianpu.ui.DynamicGraphDeteailActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailActivity;
import com.zenmerix.dongjianpu.ui.SelfDetailLandActivity;

import app.base.fragment.BaseFragment;
import app.config2.AppConfig;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.NavigationBarUtils;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;

import java.util.ArrayList;

public class CollectDtFragment extends BaseFragment<CollectFragmentPersenter> implements CollectFragmentViews, CollectAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.fragment_collect_recycle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_collect_bottom_all)
    public LinearLayout bottomWeight;
    /**
     * Loading dialog shown while a request runs; null when none is open.
     */
    public LoadingDialog progressDialog;
    /**
     * Created in initRecyclerView, so it is null until onViewCreated has run; every method that
     * calls setData depends on that.
     */
    public CollectAdapter adapter;
    /**
     * This is separate from the base class presenter. Loading the list and cancelling go through
     * listPresenter, while fetching detail goes through presenter.
     */
    public CollectFragmentPersenter listPresenter;
    /**
     * Last list received in updateData; row taps and the cancel confirm look up ids in it by
     * adapter position, so it has to match what the adapter shows.
     */
    public ArrayList<CollectListBean.Data> collectList;
    /**
     * Rebuilt on each cancel tap by showCancelPopup; null until the first one.
     */
    public CustomPopupWindow popupWindow;
    /**
     * Holds the position whose cancel popup was opened. Both onClick and onCollectRemoved index
     * collectList with it later, so it must still be in range when the cancel reply arrives.
     */
    public int selectedIndex;

    /**
     * Set from setUserVisibleHint; starts false.
     */
    public boolean userVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conlect;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The adapter and listPresenter exist only from here on, and onResume and loadCollectList
        // use both.
        initRecyclerView();
    }

    @Override
    public CollectFragmentPersenter createPresenter() {
        return new CollectFragmentPersenter(this);
    }

    private void initRecyclerView() {
        // A second presenter with this fragment as its view, used for the list and cancel
        // requests.
        listPresenter = new CollectFragmentPersenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The second argument is 0 here and 1 in CollectTpFragment, which fills its adapter
        // through setOtData instead of setData.
        adapter = new CollectAdapter(getActivity(), 0);
        recyclerView.setAdapter(adapter);
        // Taps on a row or its cancel button come back to onItemClick with the adapter position.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Inflates a new view every time, so each cancel tap gets a fresh popupWindow that replaces
     * the previous reference.
     */
    private void showCancelPopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_cancle, null);
        LinearLayout popAll = popView.findViewById(R.id.pop_all);
        ImageView imageView = popView.findViewById(R.id.pop_login_weixin);
        // Hides the pop_all group and the pop_login_weixin image, leaving the pop_cancle and
        // pop_confirm buttons that onClick handles.
        popAll.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        // Sized to the full screen from DisplayUtils, with both button clicks routed to this
        // fragment's onClick.
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .setContentView2(popView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)
                .setFocusable2(true)
                .create();
    }

    @Override
    public void updateData(ArrayList<CollectListBean.Data> data) {
        // Keeps a reference to the reply so later clicks can index it by position.
        collectList = data;
        adapter.setData(data);
    }

    @Override
    public void updateOtData(ArrayList<CollectOtListBean.Data> data) {

    }

    @Override
    public void updateDetail(SelfDetailBean bean) {
        // The detail reply closes the loading dialog that onItemClick opened before requesting it.
        onCollectCancelled();

        Object result = bean.getData().getDeerjs();
        // no deerjs value: open the dynamic score page
        if (result == null) {
            Intent intent;
            // AppConfig.orientation 1 picks the Land activity; every other value picks the
            // portrait one.
            if (AppConfig.orientation == 1) {
                intent = new Intent(getActivity(), DynamicGraphDetailLandActvivity.class);

            } else {
                intent = new Intent(getActivity(), DynamicGraphDeteailActivity.class);
            }
            String url = AppConfig.scorePageUrl;
            // The url is AppConfig.scorePageUrl with the id appended; for example, id 42 gives
            // scorePageUrl + "42".
            intent.putExtra("url", url + bean.getData().getId());
            intent.putExtra("id", bean.getData().getId());
            intent.putExtra("type", "dynamic");
            intent.putExtra("cancle", true);
            getActivity().startActivity(intent);
            return;
        }

        if (result != null) {
            // The cast needs deerjs to be a Double; any other type throws ClassCastException.
            double deerjs = (Double) result;
            // The bottom navigation bar is hidden only on this branch, not before the dynamic
            // score page.
            NavigationBarUtils.hideBottomNavigationBar(getActivity());

            Intent intent;
            if (AppConfig.orientation == 1) {
                intent = new Intent(getActivity(), SelfDetailLandActivity.class);
            } else {
                intent = new Intent(getActivity(), SelfDetailActivity.class);
            }

            // The Double is truncated toward zero, so 3.7 is sent as 3.
            intent.putExtra("deerjs", (int) deerjs);
            intent.putExtra("id", bean.getData().getId());
            intent.putExtra("title", bean.getData().getSong_name());
            this.startActivity(intent);
        }
    }

    /**
     * Landscape gives the bottom area weight 8, otherwise 15. The params are cast from the view's
     * own, so its parent must be a LinearLayout, and writing them back makes the layout apply the
     * new weight.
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
        // TextUtils.isEmpty treats null and "" alike. In that case nothing is requested and the
        // adapter gets an empty list, while collectList keeps its previous value.
        if (TextUtils.isEmpty(AppConfig.blank)) {
            adapter.setData(new ArrayList<>());
        } else {
            listPresenter.getCollectList(AppConfig.blank);
            // The loading dialog opens after the request is sent; updateData does not close it,
            // but showLoading, hideLoading, onSuccess and onFailed do.
            onCollectOtCancelled();
        }
    }


    @Override
    public void onCollectRemoved() {
        CustomToast.showToastWithIcon(getActivity(), "取消收藏成功", R.mipmap.ic_launcher);

        // Removes the confirmed row locally and passes the shortened list back, instead of
        // reloading the whole list.
        collectList.remove(selectedIndex);
        adapter.setData(collectList);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cancel button inside a row starts the un-collect flow; any other view in the row
        // opens its detail.
        if (view.getId() == R.id.adapter_collection_cancle) {
            selectedIndex = position;
            showCancelPopup();
            popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        } else {
            onCollectOtCancelled();
            // The id becomes a String by concatenation, and updateDetail handles the reply.
            presenter.getSelfDetail("" + collectList.get(position).getId());
        }
    }

    @Override
    public void showLoading() {
        // Both loading hooks only dismiss progressDialog; the dialog itself is created by
        // onCollectOtCancelled.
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

    @Override
    public void onSuccess() {
        onCollectCancelled();
    }

    @Override
    public void onFailed(String errorMessage) {
        // Closes the loading dialog before showing the error toast.
        onCollectCancelled();
        CustomToast.showToastWithIcon(getActivity(), errorMessage, R.mipmap.ic_launcher);
    }

    @Override
    public void onCollectCancelled() {
        //清理progressDialog
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a repeated call does nothing and onCollectOtCancelled can create a new
            // dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onCollectOtCancelled() {
        // Dismisses any dialog still open, so only one is tracked at a time.
        onCollectCancelled();
        // The listener passed in resets the field when the dialog calls it back, so progressDialog
        // does not keep holding a closed dialog.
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
                // Sends the entry's id as a string together with the fixed "aid" and "0". The
                // fragment handles success in onCollectRemoved and failure in collectCancleFailed.
                listPresenter.cancelCollectWithArgs(collectList.get(selectedIndex).getId() + "", "aid", "0");
                onCollectOtCancelled();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is null until the first cancel tap, hence the null check. The popup is
        // closed so it does not stay open over a paused screen.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same request as loadCollectList, so the list reloads each time the fragment resumes.
        if (TextUtils.isEmpty(AppConfig.blank)) {
            adapter.setData(new ArrayList<>());
        } else {
            listPresenter.getCollectList(AppConfig.blank);
            onCollectOtCancelled();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any loading dialog still open.
        onCollectCancelled();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
}
