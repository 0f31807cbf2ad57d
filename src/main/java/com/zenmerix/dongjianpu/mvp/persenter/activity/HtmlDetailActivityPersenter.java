/*
 * Presenter that fetches one detail record by id and routes the outcome to its view. A response
 * with code 0 goes to updateDetail, any other code shows the server's msg through ononFailed, and
 * a request error shows a fixed load-failed message. The subscription is handed to addSubscribe
 * from BasePresenter.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;

import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.views.activity.IHtmlDetailActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.mvp.BasePresenter;
import app.net.ApiCalls;

public class HtmlDetailActivityPersenter extends BasePresenter<IHtmlDetailActivityViews> {

    public IHtmlDetailActivityViews view;
    public Context context;

    public HtmlDetailActivityPersenter(IHtmlDetailActivityViews view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The id is passed straight to ApiCalls.getSelfDetail alongside the subscriber.
     */
    public void getSelfDetail(String id) {
        addSubscribe(ApiCalls.getSelfDetail(new CommonSubscriber<SelfDetailBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HtmlDetailActivityPersenter.this.view.ononFailed("加载失败");
            }


            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(SelfDetailBean homeBean) {
                super.onNext(homeBean);
                if (homeBean.getCode() == 0){
                    HtmlDetailActivityPersenter.this.view.updateDetail(homeBean);
                }else {
                    HtmlDetailActivityPersenter.this.view.ononFailed(homeBean.getMsg());
                }
            }
        }, id));
    }


}
