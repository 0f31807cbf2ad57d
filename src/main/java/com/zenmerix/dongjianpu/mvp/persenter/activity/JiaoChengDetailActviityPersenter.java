/*
 * Presenter that loads one page of detail entries for an id and hands the list and its total
 * count, getAllnum, to the view. On a request error or an unusable response it hides the loading
 * indicator instead.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import com.zenmerix.dongjianpu.bean.JiaoChengDetailBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.JiaoChengDetailActviityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.mvp.BasePresenter;
import app.net.ApiCalls;

import java.util.HashMap;

public class JiaoChengDetailActviityPersenter extends BasePresenter<JiaoChengDetailActviityViews> {

    public JiaoChengDetailActviityViews view;

    public JiaoChengDetailActviityPersenter(JiaoChengDetailActviityViews view) {
        this.view = view;
    }


    public void loadDetail(String id, String page) {
        // Request parameters: fid carries the id and page carries the page number, both as
        // strings.
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.clear();
        paraMap.put("fid", id);
        paraMap.put("page", page);

        addSubscribe(ApiCalls.getJiaoChengDetail(new CommonSubscriber<JiaoChengDetailBean>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(JiaoChengDetailBean homeBean) {
                // Success here is the string code "1", not the int 0 used by the login and price
                // responses. The data list must also be non-null and non-empty; an empty page
                // falls through to hideLoading.
                if (homeBean != null && homeBean.getCode().equalsIgnoreCase("1") & homeBean.getData() != null && homeBean.getData().size()>0){
                    view.updateDetailList(homeBean.getData(), homeBean.getAllnum());
                }else {
                    view.hideLoading();
                }
            }
        }, paraMap));
    }




}
