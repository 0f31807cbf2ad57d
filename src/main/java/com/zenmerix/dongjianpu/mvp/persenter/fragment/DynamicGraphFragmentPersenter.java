/*
 * Loads one page of the dynamic graph list for a fragment view. getDynamicGraphList turns the page
 * number into request parameters through PageParams and sends them with
 * ApiCalls.getDynamicGraphList. It passes the reply's second-level list and its total to
 * updateDynamicGraph, and errors or unreadable replies call hideLoading.
 */
package com.zenmerix.dongjianpu.mvp.persenter.fragment;

import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.IDynamicGraphFragmentViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.params.PageParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.DebugPrinter;

import java.util.HashMap;

public class DynamicGraphFragmentPersenter extends BasePresenter<IDynamicGraphFragmentViews> {

    private IDynamicGraphFragmentViews view;
    private PageParams model;

    public DynamicGraphFragmentPersenter(IDynamicGraphFragmentViews view) {
        this.view = view;
        model = new PageParams();
    }

    public void getDynamicGraphList(int pageCount) {
        DebugPrinter.print("##################pageCount:" + pageCount);
        // The page number is sent as text, e.g. pageCount 3 becomes "3" before buildPageParams
        // builds the map.
        HashMap<String, String> temp1 = model.buildPageParams(pageCount + "");
        addSubscribe(ApiCalls.getDynamicGraphList(new CommonSubscriber<DynamicGraphBean>() {
            @Override
            public void onComplete() {
                DebugPrinter.print("#############getDynamicGraphList.onComplete");
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(DynamicGraphBean bean) {
                DebugPrinter.print("#############getDynamicGraphList.onNext");
                // No code check is made; a reply missing its data or its list throws inside this
                // try, and the catch turns that into hideLoading instead of a crash.
                try {
                    DebugPrinter.print("#############getDynamicGraphList.onNext:" + bean.getData().getSecondData().size());
                    view.updateDynamicGraph(bean.getData().getSecondData(), bean.getData().getTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.hideLoading();
                }
            }
        }, temp1));
    }

}
