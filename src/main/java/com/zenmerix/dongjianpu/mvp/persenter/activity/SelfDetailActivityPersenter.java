/*
 * Loads one detail record by id and reports it to the view, and supplies fixed lists for tempo,
 * time-signature and key pickers. The lists are rebuilt on each call, so every caller gets its own
 * copy.
 */
package com.zenmerix.dongjianpu.mvp.persenter.activity;

import android.content.Context;

import com.zenmerix.dongjianpu.bean.SelfDetailBean;
import com.zenmerix.dongjianpu.mvp.views.activity.ISelfDetailActivityViews;
import com.zenmerix.dongjianpu.network.CommonSubscriber;

import app.params.SpareParams;
import app.mvp.BasePresenter;
import app.net.ApiCalls;

import java.util.ArrayList;
import java.util.List;

public class SelfDetailActivityPersenter extends BasePresenter<ISelfDetailActivityViews> {

    public SpareParams model;
    public ISelfDetailActivityViews view;
    public Context context;

    public SelfDetailActivityPersenter(Context context, ISelfDetailActivityViews view) {
        this.context = context;
        this.view = view;
        model = new SpareParams();
    }

    public void getSelfDetail(String id) {
        // Code 0 passes the bean to updateDetail and any other code passes the server message to
        // onFailed; a failed request sends a fixed failure text instead, and completion calls
        // onSuccess.
        addSubscribe(ApiCalls.getSelfDetail(new CommonSubscriber<SelfDetailBean>() {
            @Override
            public void onComplete() {
                super.onComplete();
                view.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onFailed("加载失败");
            }

            @Override
            public void onNext(SelfDetailBean selfDetailBean) {
                super.onNext(selfDetailBean);
                if (selfDetailBean.getCode() == 0) {
                    view.updateDetail(selfDetailBean);
                } else {
                    view.onFailed(selfDetailBean.getMsg());
                }
            }
        }, id));
    }

    public List<String> getBpmList() {
        List<String> bpmList = new ArrayList<>();
        // Yields the tempos 40 through 240 inclusive, 201 strings in rising order.
        for (int i = 40; i < 241; i++) {
            bpmList.add(i + "");
        }
        return bpmList;
    }

    public List<String> getTimeSignatures() {
        // Nine meters, in the order they are added here.
        List<String> timeSignatures = new ArrayList<>();
        timeSignatures.add("2/4");
        timeSignatures.add("3/4");
        timeSignatures.add("4/4");
        timeSignatures.add("3/8");
        timeSignatures.add("6/8");
        timeSignatures.add("8/8");
        timeSignatures.add("5/4");
        timeSignatures.add("7/8");
        timeSignatures.add("9/8");
        return timeSignatures;
    }

    public List<String> getKeyList() {
        // The twelve pitch names from C to B, with sharps rather than flats.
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
