package com.zenmerix.dongjianpu.network;

import app.prirarix.util.DebugPrinter;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Base subscriber for the ApiCalls wrappers. Presenters override the callbacks they need; the
 * defaults only log, so calling super is always safe.
 */
public class CommonSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        DebugPrinter.print("###########request failed:" + e);
    }

    @Override
    public void onComplete() {
    }
}
