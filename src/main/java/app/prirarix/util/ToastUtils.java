/*
 * Builds system toasts through one static currentToast so that creating a new one cancels the one
 * before it; cancelToast cancels it on demand.
 */
package app.prirarix.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast统一管理类
 *
 */

public class ToastUtils {

    public static Toast currentToast;

    public static void cancelToast() {
        if (null != currentToast) {
            currentToast.cancel();
        }
    }

    /**
     * 短时间显示Toast
     */

    public static Toast showShortToastById(Context context, final @StringRes int message) {
        // Resolves the string resource and delegates to showShortToast, returning the same Toast.
        String toastStr = context.getResources().getString(message);
        return ToastUtils.showShortToast(context, toastStr);
    }


    public static Toast showShortToast(Context context, String message) {
        // Both branches create the toast the same way; the only difference is cancelling an
        // existing one. The toast is stored and returned, but show() is not called here.
        if (null != currentToast) {
            currentToast.cancel();
            currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        }

        return currentToast;
    }


    /**
     * 长时间显示Toast
     */

    public static Toast showLongToast(Context context, String message) {
        if (null != currentToast) {
            currentToast.cancel();
            currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            currentToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }

        return currentToast;
    }

}
