/*
 * Stands in for com.tencent.connect.UserInfo of the QQ open SDK (Tencent), which no package registry serves.
 * Without the QQ service every request ends as cancelled.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
