/*
 * Takes callback parameters from an Intent's data URI and hands them to a handler picked by their
 * "action" value. a wraps b so that any exception is logged and not rethrown. b stops early with a
 * log line if the intent is null, the URI is missing or empty, p.a returns null, or there is no
 * action. The text after '#' goes to p.a, and the resulting Bundle's action string goes to b_2.a
 * to obtain the handler.
 */
package com.tencent.tauth.a;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.log.SLog;
import com.tencent.open.utils.p;

public class d_2 {
    private static final String TAG = "CallbackDataHandler";

    /**
     * An exception from b, including one thrown inside the chosen handler, is logged here and
     * never reaches the caller.
     */
    public static void a(Intent intent) {
        try {
            b(intent);
        } catch (Exception e) {
            SLog.e(TAG, "handleCallbackData exception: ", e);
        }
    }

    public static void b(Intent intent) {
        SLog.i(TAG, "doHandleIntentData--start");
        if (intent == null) {
            SLog.w(TAG, "doHandleIntentData intent null");
            return;
        }
        // getData has its own guard: if it throws, uri stays null and the check below ends the
        // method.
        Uri uri = null;
        try {
            uri = intent.getData();
        } catch (Exception e) {
            SLog.e(TAG, "onCreate exception: ", e);
        }
        SLog.v(TAG, "doHandleIntentData uri: " + uri);
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            SLog.w(TAG, "doHandleIntentData uri invalid");
            return;
        }
        String uriStr = uri.toString();
        // the callback parameters follow the '#' of the uri
        String schemeData = uriStr.substring(uriStr.indexOf("#") + 1);
        Bundle bundle = p.a(schemeData);
        if (bundle == null) {
            SLog.w(TAG, "doHandleIntentData bundle is null");
            return;
        }
        String action = bundle.getString("action");
        SLog.i(TAG, "doHandleIntentData action: " + action);
        if (action == null) {
            return;
        }
        // If b_2.a returns null, the intent is dropped with only the action logged above.
        a_2 actionHandler = b_2.a(action);
        if (actionHandler != null) {
            SLog.v(TAG, "doHandleIntentData: " + actionHandler);
            actionHandler.handleAction(intent, bundle);
        }
    }
}
