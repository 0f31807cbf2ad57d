/*
 * Presenter for membership pricing and payment. loadPrice and loadPriceForever query the same
 * price endpoint with level_id "7" and "23" and deliver the results to separate view methods.
 * createPay builds order parameters through PayParams and passes the returned data to updatePay.
 * getPayState checks an order by out_trade_no and passes the server message to updatePayState.
 * getLocalSetting reads a bundled asset instead of the network. Each network call hides the
 * loading indicator on error or when a response fails its check.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;

import com.zenmerix.dongjianpu.bean.PayBean;
import com.zenmerix.dongjianpu.bean.PayStateBean;
import com.zenmerix.dongjianpu.bean.PriceNewBean;
import com.zenmerix.dongjianpu.mvp.views.activity.MemberActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.config2.AppConfig;
import app.network.params.PayParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;
import app.prirarix.util.AssetUtils;

import java.util.HashMap;
import java.util.List;

public class MemberActivityPersenter extends BasePresenter<MemberActivityViews> {
    public MemberActivityViews view;
    public PayParams paramBuilder;

    public MemberActivityPersenter(MemberActivityViews view) {
        this.view = view;
        paramBuilder = new PayParams();
    }

    public void reset() {

    }

    public void loadPrice() {
        HashMap<String, String> paraMap = new HashMap<>();
        // The level id is the only parameter; loadPriceForever differs only in this id and in
        // calling updateMemberPriceForever.
        paraMap.put("level_id", "7");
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
            public void onNext(PriceNewBean homeBean) {
                // Code 0 is success; a null body also falls through to hideLoading.
                if (homeBean != null && homeBean.getCode() == 0){
                    view.updateMemberPrice(homeBean);
                }else {
                    view.hideLoading();
                }
            }
        }, paraMap));
    }

    public void loadPriceForever() {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("level_id", "23");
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
            public void onNext(PriceNewBean homeBean) {
                if (homeBean != null && homeBean.getCode() == 0){
                    view.updateMemberPriceForever(homeBean);
                }else {
                    view.hideLoading();
                }
            }
        }, paraMap));
    }

    public void createPay(String level_id, String payment_type, String wxtoken, String ali_token) {

        // AppConfig.blank goes in as the first parameter, followed by the level id, the payment
        // type, wxtoken and ali_token, in that order.
        HashMap<String, String> paramMap = paramBuilder.buildPayParams(AppConfig.blank, level_id, payment_type, wxtoken, ali_token);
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
            public void onNext(PayBean homeBean) {
                // Success needs code 0 and non-null data; only the data object reaches the view.
                if (homeBean != null && homeBean.getCode() == 0 & homeBean.getData() != null){
                    view.updatePay(homeBean.getData());
                }else {
                    view.hideLoading();
                }
            }
        }, paramMap));
    }
    /**
     * Reads the asset synchronously on the calling thread and passes its lines to the view
     * unparsed.
     */
    public void getLocalSetting(Context context) {

        List<String> settingStr =  AssetUtils.readAssetLines("free.txt", context);
        view.updateLocalPrice(settingStr);
    }


    /**
     * The trade number is passed directly as the request argument, without a parameter map.
     */
    public void getPayState(String out_trade_no) {
        addSubscribe(ApiCalls.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.showLoading();
            }

            @Override
            public void onNext(PayStateBean homeBean) {
                // Unlike the price and pay responses, this one signals success with the string
                // code "1".
                if (homeBean != null && homeBean.getCode().equalsIgnoreCase("1") ){
                    view.updatePayState(homeBean.getMessage());
                }else {
                    view.hideLoading();
                }
            }
        }, out_trade_no));
    }

}
