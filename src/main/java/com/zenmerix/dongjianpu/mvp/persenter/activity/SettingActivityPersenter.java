/*
 * Drives a settings screen: it loads the member price for one fixed level, collects or uncollects
 * a song, and starts a payment whose parameters come from PayParams. Collect results go to the
 * view with an action flag so one pair of callbacks serves both directions. Fixed lists for volume
 * labels and keys are built fresh on each call.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import com.google.gson.JsonObject;
import com.zenmerix.dongjianpu.bean.CollectBean;
import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.activity.ISettingActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.config2.AppConfig;
import app.network.params.PayParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.DebugPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivityPersenter extends BasePresenter<ISettingActivityViews> {

    public ISettingActivityViews view;
    /**
     * Builds the parameter map for pay.
     */
    public PayParams model;

    public SettingActivityPersenter(ISettingActivityViews view) {
        this.view = view;
        model = new PayParams();
    }

    /**
     * 查询价格
     * */
    public void loadMemberPrice() {
        HashMap<String, String> params = new HashMap<>();
        // The level is fixed here; SearchActivityPersenter asks for a different level through the
        // same call.
        String id = "24";
        params.put("level_id", id);
        addSubscribe(ApiCalls.getMemberPrice(new CommonSubscriber<PriceNewBean>() {

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(PriceNewBean priceBean) {
                // A null response or a non-zero code hides the loading indicator and leaves the
                // price unchanged.
                if (priceBean != null && priceBean.getCode() == 0) {
                    view.updateMemberPrice(priceBean);
                } else {
                    view.hideLoading();
                }
            }
        }, params));
    }

    /**
     * Collect results go through onCollectChanged(0) and onCollectFailed(0, ...). The first
     * argument 0 marks this action, and cancleCollect uses 1.
     */
    public void collectSong(String musicId, String title) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("music_id", musicId);
        jsonObject.addProperty("title", title);

        DebugPrinter.print("###############jsonObject:" + jsonObject.toString());

        // A request error and a non-zero code end the same way, with action 0 and the same fixed
        // message.
        addSubscribe(ApiCalls.saveCollection(new CommonSubscriber<CollectBean>() {

            @Override
            public void onError(Throwable e) {
                view.onCollectFailed(0, "收藏失败");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(CollectBean collectBean) {
                if (collectBean.getCode() == 0) {
                    view.onCollectChanged(0);
                } else {
                    view.onCollectFailed(0, "收藏失败");
                }
            }
        }, jsonObject));
    }

    public void cancleCollect(String musicId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("music_id", musicId);

        // The body carries only music_id, and failures report action 1 with a fixed message.
        addSubscribe(ApiCalls.cancelCollection(new CommonSubscriber<CollectBean>() {

            @Override
            public void onError(Throwable e) {
                view.onCollectFailed(1, "取消收藏失败");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(CollectBean collectBean) {
                if (collectBean.getCode() == 0) {
                    view.onCollectChanged(1);
                } else {
                    view.onCollectFailed(1, "取消收藏失败");
                }
            }
        }, jsonObject));
    }

    public void pay(String volume, String payType, String memberLevel, String accessToken) {
        // The app constant AppConfig.APP_ROY is passed ahead of the caller's volume, pay type,
        // member level and token.
        HashMap<String, String> param = model.buildPayParams(
                AppConfig.APP_ROY, volume, payType, memberLevel, accessToken);

        addSubscribe(ApiCalls.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(PayBean payBean) {
                boolean result = false;
                if (payBean != null) {
                    result = (payBean.getCode() == 0);
                    // updatePay needs both code 0 and non-null data; any other outcome only hides
                    // the loading indicator.
                    if (result & payBean.getData() != null) {
                        view.updatePay(payBean.getData());
                    } else {
                        view.hideLoading();
                    }
                } else {
                    view.hideLoading();
                }
            }
        }, param));
    }

    /**
     * 获取各级别对应的标签
     */
    public Map<Integer, String> getVolumeLabels() {
        // Keys 0 to 5 run from the smallest volume label to the largest. A HashMap does not keep
        // insertion order, so callers should look labels up by key rather than iterate.
        Map<Integer, String> labels = new HashMap<>();
        labels.put(0, "特小");
        labels.put(1, "很小");
        labels.put(2, "小");
        labels.put(3, "中");
        labels.put(4, "大");
        labels.put(5, "特大");
        return labels;
    }

    public List<String> getKeyList() {
        // Same twelve sharp-based names as SelfDetailActivityPersenter.getKeyList.
        List<String> keyList = new ArrayList<>();
        keyList.add("C");
        keyList.add("C#");
        keyList.add("D");
        keyList.add("D#");
        keyList.add("E");
        keyList.add("F");
        keyList.add("F#");
        keyList.add("G");
        keyList.add("G#");
        keyList.add("A");
        keyList.add("A#");
        keyList.add("B");
        return keyList;
    }

}
