package app.prirarix.util;

import android.content.Context;
import android.content.res.Resources;

import com.zenmerix.dongjianpu.manager.BaseApplication;

import app.popup.CustomPopupWindow;

/**
 * Screen size and dp conversion for code that has no Context at hand.
 */
public class DisplayUtils {

    /**
     * Returns {width, height} in pixels. Uses the application context once it is set, and the
     * system resources before that.
     */
    public static int[] getScreenSize() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            return ScreenSize.getScreenSize(context);
        }
        return new int[]{Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels};
    }

    public static int dpToPx(Context context, int dp) {
        return CustomPopupWindow.dip2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
