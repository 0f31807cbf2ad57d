/*
 * Fetches the JiaoCheng list for a fragment view in one request without parameters, passing the
 * subscriber to addSubscribe.
 */
package com.zenmerix.dongjianpu.mvp.persenter.fragment;

import com.zenmerix.dongjianpu.bean.JiaoChengBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.JiaoChengFragmentViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.mvp.BasePresenter;
import app.net.ApiCalls;

public class JiaoChengFragmentPersenter extends BasePresenter<JiaoChengFragmentViews> {
    private JiaoChengFragmentViews view;

    public JiaoChengFragmentPersenter(JiaoChengFragmentViews view) {
        this.view = view;
    }

    public void getJiaoChengList() {
        addSubscribe(ApiCalls.getJiaoChengList(new CommonSubscriber<JiaoChengBean>() {
            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(JiaoChengBean bean) {
                // The list is shown only when the string code equals "1" ignoring case and the
                // data is a non-null, non-empty list. An empty or missing list, or any other code,
                // ends in hideLoading, the same as an error.
                if (bean != null && bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null&&bean.getData().size()>0) {
                    view.updateData(bean.getData());
                } else {
                    view.hideLoading();
                }
            }
        }));
    }
}
