/*
 * Loads one page of the home pager list for a fragment view. It builds parameters with ListParams,
 * calls ApiCalls.getSearchDynamicGraphZrList and reads the reply as DynamicGraphBean. The view
 * therefore receives the same second-level list and total as the dynamic graph fragment.
 */
package com.zenmerix.dongjianpu.mvp.persenter.fragment;

import com.zenmerix.dongjianpu.bean.DynamicGraphBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.HomePagerFragmentViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.params.ListParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.DebugPrinter;

import java.util.HashMap;

public class HomePagerFragmentPersenter extends BasePresenter<HomePagerFragmentViews> {
    private HomePagerFragmentViews view;
    private ListParams model;

    public HomePagerFragmentPersenter(HomePagerFragmentViews view) {
        this.view = view;
        model = new ListParams();
    }


    /**
     * 按页获取列表
     */
    public void getHomePagerList(int pageCount) {
        DebugPrinter.print("##################pageCount:" + pageCount);
        // As with the dynamic graph page, the page number is passed as a string, e.g. 2 becomes
        // "2".
        HashMap<String, String> temp1 = model.buildListParams(pageCount+"");
        addSubscribe(ApiCalls.getSearchDynamicGraphZrList(new CommonSubscriber<DynamicGraphBean>() {
            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(DynamicGraphBean bean) {
                // The reply's code is not checked; any exception from missing data is caught and
                // ends in hideLoading.
                try {
                    view.updateDynamicGraph(bean.getData().getSecondData(),bean.getData().getTotal());
                } catch (Exception e) {
                    e.printStackTrace();
                    view.hideLoading();
                }
            }
        }, temp1));
    }

}
