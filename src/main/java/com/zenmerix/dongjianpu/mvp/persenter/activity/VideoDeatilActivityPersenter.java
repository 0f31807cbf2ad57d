/*
 * Requests one video's details and hands the result to an activity view. creatVideoData passes its
 * string argument to ApiCalls.getVideoDetail and hands the subscriber to addSubscribe. A reply
 * whose string code equals "1" ignoring case and whose data is non-null goes to updateData, while
 * any other reply, or an error, calls hideLoading.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import com.zenmerix.dongjianpu.bean.VideoDetailBean;
import com.zenmerix.dongjianpu.mvp.views.activity.VideoDeatilActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.mvp.BasePresenter;
import app.net.ApiCalls;

public class VideoDeatilActivityPersenter extends BasePresenter<VideoDeatilActivityViews> {
    private VideoDeatilActivityViews view;

    public VideoDeatilActivityPersenter(VideoDeatilActivityViews view) {
        this.view = view;
    }

    public void creatVideoData(String parm) {
        addSubscribe(ApiCalls.getVideoDetail(new CommonSubscriber<VideoDetailBean>() {
            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(VideoDetailBean bean) {
                if (bean != null && bean.getCode().equalsIgnoreCase("1")&bean.getData()!=null) {
                    view.updateData(bean.getData());
                } else {
                    view.hideLoading();
                }
            }
        },parm));
    }
}
