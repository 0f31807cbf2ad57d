/*
 * Stands in for com.tencent.tauth.IUiListener of the QQ open SDK (Tencent), which no package registry serves.
 * Only the callbacks this app implements.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
