/*
 * Removes and lists a user's collected music, and loads the user's own detail, for a fragment
 * view. Each public method builds one ApiCalls request, wraps it in a CommonSubscriber and hands
 * it to addSubscribe, and the callbacks report only through the view field. There are two parallel
 * families, ordinary and OT, each with its own cancel and list endpoints, and every reply here
 * treats a numeric code of 0 as success.
 */
package com.zenmerix.dongjianpu.mvp.persenter.fragment;

import com.google.gson.JsonObject;
import com.zenmerix.dongjianpu.bean.CollectBean;
import com.zenmerix.dongjianpu.bean.CollectListBean;
import com.zenmerix.dongjianpu.bean.CollectOtListBean;
import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.views.fragment.CollectFragmentViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.params.ActionParams;
import app.prirarix.util.DebugPrinter;

public class CollectFragmentPersenter extends BasePresenter<CollectFragmentViews> {
    private CollectFragmentViews view;
    private ActionParams model;

    public CollectFragmentPersenter(CollectFragmentViews view) {
        this.view = view;
        model = new ActionParams();
    }


    /**
     * 取消收藏
     */
    public void cancleCollect(String parm) {

        // The request body is a JSON object holding the id under music_id, e.g. "42" becomes
        // {"music_id":"42"}.
        JsonObject param = new JsonObject();
        param.addProperty("music_id", parm);
        addSubscribe(ApiCalls.cancelCollection(new CommonSubscriber<CollectBean>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(CollectBean bean) {
                // Code 0 means the item was removed; any other code forwards the server's message
                // to collectCancleFailed.
                if (bean.getCode() == 0) {
                    view.onCollectRemoved();
                } else {
                    view.collectCancleFailed(bean.getMsg());
                }
            }
        }, param));
    }

    /**
     * 取消Ot收藏
     */
    public void cancleCollectOt(String parm) {


        JsonObject param = new JsonObject();
        param.addProperty("music_id", parm);
        // Same body and handling as cancleCollect; only the endpoint differs.
        addSubscribe(ApiCalls.cancelOtCollection(new CommonSubscriber<CollectBean>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(CollectBean bean) {
                if (bean.getCode() == 0) {
                    view.onCollectRemoved();
                } else {
                    view.collectCancleFailed(bean.getMsg());
                }
            }
        }, param));
    }

    /**
     * 取消收藏ot
     */
    public void collectCancleOt(String musicId) {
        // Only forwards to cancleCollectOt, so both names send the identical request.
        cancleCollectOt(musicId);
    }

    /**
     * Forwards musicId to cancleCollect, so the request is the same as calling that method
     * directly.
     */
    public void cancelCollectWithArgs(String musicId, String zrId, String zrMgeTitle) {
        cancleCollect(musicId);
    }

    public void getCollectOtList() {
        addSubscribe(ApiCalls.getOtCollectionList(new CommonSubscriber<CollectOtListBean>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(CollectOtListBean bean) {
                // A list reaches updateOtData only when the code is 0 and the list holds at least
                // one entry, so an empty collection ends in hideLoading. getData must be non-null
                // whenever the code is 0, because size() is called on it.
                if (bean != null && bean.getCode() == 0 && bean.getData().size() > 0) {
                    DebugPrinter.print("###############getCollectionOtList:" + bean.getData().size());
                    view.updateOtData(bean.getData());
                } else {
                    view.hideLoading();
                }
            }
        }));
    }

    public void getCollectList(String data){
        addSubscribe(ApiCalls.getCollectionList(new CommonSubscriber<CollectListBean>() {
            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onNext(CollectListBean bean) {
                // Same rule as the OT list: code 0 with a non-empty list goes to updateData, and
                // anything else goes to hideLoading.
                if (bean != null && bean.getCode() == 0&&bean.getData().size()>0) {
                    view.updateData(bean.getData());
                } else {
                    view.hideLoading();
                }
            }
        }));
    }

    /**
     * 获取个人的详细信息
     */
    public void getSelfDetail(String data){
        // Unlike the other requests here, each callback first runs the CommonSubscriber
        // implementation before notifying the view. onComplete reports onSuccess whatever onNext
        // did, so a non-zero code can produce onFailed followed by onSuccess.
        addSubscribe(ApiCalls.getSelfDetail(new CommonSubscriber<SelfDetailBean>() {
            @Override
            public void onComplete() {
                super.onComplete();
                view.onSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.onFailed("加载失败");
            }

            @Override
            public void onNext(SelfDetailBean bean) {
                super.onNext(bean);
                if (bean.getCode()==0){
                    view.updateDetail(bean);
                }else {
                    view.onFailed(bean.getMsg());
                }
            }
        },data));
    }
}
