/*
 * Shows the user's collection list in a RecyclerView and lets the user remove an entry after
 * confirming in a full-screen popup. When AppConfig.blank is empty, the list is cleared and a
 * toast asks the user to log in. Otherwise persenter requests the list, and a loading dialog stays
 * up until updateData or onFailed closes it. Tapping a row's cancel control stores its position
 * and opens the popup, and confirming sends the removal. Other taps open a detail screen chosen by
 * AppConfig.orientation. showLoading and hideLoading keep at most one dialog, held in
 * progressDialog.
 */
package com.zenmerix.dongjianpu.fragment;

import android.content.DialogInterface;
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

import app.config2.AppConfig;
import app.base.fragment.BaseFragment;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DisplayUtils;
import app.popup.CustomPopupWindow;
import app.popup.LoadingDialog;

import java.util.ArrayList;

public class PublicFragment extends BaseFragment<CollectFragmentPersenter> implements CollectFragmentViews,
        CollectAdapter.OnItemClickListener,View.OnClickListener{

    @BindView(R.id.fragment_collect_recycle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_collect_bottom_all)
    public LinearLayout bottomWeight;

    /**
     * Row index set by onItemClick and read later by the confirm branch of onClick and by
     * onCollectRemoved.
     */
    public int currentPosition;

    public LoadingDialog progressDialog;
    public CollectFragmentPersenter persenter;
    public CollectAdapter adapter;
    /**
     * Mirrors setUserVisibleHint so onResume can skip the login toast while the fragment is not
     * shown.
     */
    public boolean isVisible = false;
    /**
     * Rebuilt by showCancelPopup on each cancel tap and dismissed in onPause if still showing.
     */
    public CustomPopupWindow cancelPopup;

    /************************************************/
    /****                 生命周期                *****/
    /***********************************************/
    @Override
    public int getLayoutId(){
        return R.layout.fragment_conlect;
    }
    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // onResume uses adapter and persenter, which are set here, and onViewCreated runs before
        // onResume.
        initRecyclerView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // With no value in AppConfig.blank the list is emptied, and the toast appears only when
        // the fragment is visible.
        if(TextUtils.isEmpty(AppConfig.blank)){
            adapter.setData(new ArrayList<CollectListBean.Data>());
            if(isVisible){
                CustomToast.showToastWithIcon(getActivity(), "登录后展示内容", R.mipmap.ic_launcher);
            }

        }else{
            // Runs on every resume, so the list is fetched again each time the fragment comes
            // back.
            persenter.getCollectList(AppConfig.blank);
            showLoading();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if (cancelPopup != null && cancelPopup.isShowing()) {
            cancelPopup.dismiss();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    private void initRecyclerView(){

        // This instance takes every request the fragment makes. The one returned by
        // createPresenter is built separately.
        persenter = new CollectFragmentPersenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CollectAdapter(getActivity(),0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 刷新自己的收藏
     */
    public void refreshCollectList(){
        // Same branches as onResume, except the toast shows whether or not the fragment is
        // visible.
        if(TextUtils.isEmpty(AppConfig.blank)){
            adapter.setData(new ArrayList<CollectListBean.Data>());
            CustomToast.showToastWithIcon(getActivity(), "登录后展示内容", R.mipmap.ic_launcher);
        }else{
            persenter.getCollectList(AppConfig.blank);
            showLoading();
        }
    }
    /**
     * onSuccess
     */
    @Override
    public void onSuccess(){

    }
    /**
     * onFailed
     */
    @Override
    public void onFailed(String string){
        // Closes the dialog opened by onResume or refreshCollectList before showing the error
        // text.
        hideLoading();
        CustomToast.showToastWithIcon(getActivity(), string, R.mipmap.ic_launcher);
    }
    /**
     * CollectAdapter 的callback
     */
    @Override
    public void onItemClick(View view,int position){
        if(view.getId()==R.id.adapter_collection_cancle){
            // Remembers the row so the confirm button in onClick and onCollectRemoved act on the
            // same entry. A fresh popup is built on every tap.
            currentPosition = position;
            showCancelPopup();
            cancelPopup.showAtLocation(recyclerView,Gravity.CENTER,0,0);
        }else{
            Intent intent ;
            // An orientation of exactly 1 opens DynamicGraphDetailLandActvivity. Every other value
            // opens DynamicGraphDeteailActivity.
            if(AppConfig.orientation==1){
                intent = new Intent(getActivity(), DynamicGraphDetailLandActvivity.class);
            }else{
                intent = new Intent(getActivity(), DynamicGraphDeteailActivity.class);
            }
            // The url is AppConfig.scorePageUrl with the entry id appended, so an id of 42 adds
            // "42" to the end. Both extras read collectList, which only updateData sets.
            intent.putExtra("url",AppConfig.scorePageUrl+collectList.get(position).getId());
            intent.putExtra("id",collectList.get(position).getId());
            intent.putExtra("type","dynamic");
            intent.putExtra("cancle",true);
            getActivity().startActivity(intent);
        }
    }
    /**
     * 创建Presenter
     */
    @Override
    public CollectFragmentPersenter createPresenter(){
        // Wires the presenter to this fragment as its view.
        return new CollectFragmentPersenter(this);
    }
    @Override
    public void onCollectCancelled(){
        // Closes the dialog opened by the confirm branch of onClick.
        hideLoading();
    }

    @Override
    public void onCollectOtCancelled(){
        hideLoading();
    }

    /**
     * 取消收藏接口失败的回调
     */
    @Override
    public void collectCancleFailed(String e){
        hideLoading();
        CustomToast.showToastWithIcon(getActivity(), "取消收藏失败", R.mipmap.ic_launcher);
    }
    /**
     * 取消收藏成功的回调
     */
    @Override
    public void onCollectRemoved(){
        CustomToast.showToastWithIcon(getActivity(), "取消收藏成功", R.mipmap.ic_launcher);
        // ArrayList.remove(int) removes by index and shifts later rows up. For example, with five
        // rows and currentPosition 2, four rows remain and the old row 3 becomes row 2.
        collectList.remove(currentPosition);
        adapter.setData(collectList);
    }
    /**
     * 收藏更新
     */
    public ArrayList<CollectListBean.Data> collectList ;
    @Override
    public void updateData(ArrayList<CollectListBean.Data> collectList){
        // Keeps the list that onItemClick, onClick and onCollectRemoved index by position.
        this.collectList = collectList;
        adapter.setData(collectList);
        hideLoading();
    }
    /**
     * 更新个人信息的接口
     */
    @Override
    public void updateDetail(SelfDetailBean bean) {
    }

    /**
     * 取消收藏确认弹窗
     */
    private void showCancelPopup() {
        // Inflated without a parent because the popup window hosts the view.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_cancle, null);
        LinearLayout popAll = contentView.findViewById(R.id.pop_all);
        ImageView popLoginWeixin = contentView.findViewById(R.id.pop_login_weixin);
        // Both views in the shared layout are hidden before the popup is built.
        popAll.setVisibility(View.GONE);
        popLoginWeixin.setVisibility(View.GONE);
        // Width and height come from DisplayUtils.getScreenSize() entries 0 and 1, so the popup
        // covers the screen. Both buttons call back into onClick.
        cancelPopup = new CustomPopupWindow.Builder(getActivity())
                .setContentView2(contentView)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])

                .setOnClickListener2(R.id.pop_cancle, this)
                .setOnClickListener2(R.id.pop_confirm, this)

                .setFocusable2(true)
                .create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_cancle) {
            if (cancelPopup.isShowing()) {
                cancelPopup.dismiss();
            }
        } else if (v.getId() == R.id.pop_confirm) {
            if (cancelPopup.isShowing()) {
                cancelPopup.dismiss();
            }
            // The id goes as a string with "aid" and "0" as given. The loading dialog opened here
            // is closed by onCollectCancelled, onCollectOtCancelled or collectCancleFailed.
            persenter.cancelCollectWithArgs(collectList.get(currentPosition).getId() + "", "aid", "0");
            showLoading();
        }
    }
    /**
     * 关闭加载框
     */
    @Override
    public void hideLoading() {
        // Clearing the field makes repeat calls do nothing.
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null ;
        }
    }
    /**
     * 显示加载框
     */
    @Override
    public void showLoading() {
        // Dismisses any earlier dialog first so a second showLoading never leaves two open.
        hideLoading();
        progressDialog = LoadingDialog.createLoading(
                getActivity(), getActivity().getResources().getString(R.string.progress_content), true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Drops the reference after a cancel so hideLoading does not dismiss an
                        // already closed dialog.
                        progressDialog = null;
                    }
                }
        );
    }
    /**
     * 设置底部区域的权重
     */
    public void setBottomWeight(boolean isShow) {
        // The cast needs bottomWeight's parent to be a LinearLayout. The weight is 8 when isShow
        // is true and 15 otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomWeight.getLayoutParams();
        if (isShow) {
            layoutParams.weight = 8;
        } else {
            layoutParams.weight = 15;
        }
        bottomWeight.setLayoutParams(layoutParams);
    }
    @Override
    public void updateOtData(ArrayList<CollectOtListBean.Data> collectOtData) {
    }



}
