/*
 * Keeps the activity's requested orientation in line with the shared AppConfig.orientation value,
 * where 1 means landscape and 0 portrait. The setters write that value first and then change the
 * activity only if needed; autoHsScreen reapplies the stored value to an activity whose request
 * differs.
 */
package app.prirarix.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import app.config2.AppConfig;

/**
 * 判断横竖屏
 */
public class ScreenOrientation {

    // 横屏返回 1，否则返回 0
    public static int getOrientationFlag(Activity activity) {
        // Only exact SCREEN_ORIENTATION_LANDSCAPE counts as 1; sensor or reverse landscape,
        // unspecified and portrait all give 0.
        return activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static void autoHsScreen(Activity activity) {
        int orientationFlag = getOrientationFlag(activity);
        if (orientationFlag == AppConfig.orientation) return;
        if (AppConfig.orientation == 1) {
            setLandSpaceNoSp(activity);
        } else {
            setPortraitNoSp(activity);
        }
    }

    public static void setLandSpace(Activity activity) {
        AppConfig.orientation = 1;
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 横屏
     */
    public static void setLandSpaceNoSp(Activity activity) {
        AppConfig.orientation = 1;
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static void setPortrait(Activity activity) {
        AppConfig.orientation = 0;
        // Only a landscape request is switched to portrait, so an unspecified or sensor request is
        // left as it is while the stored value still becomes 0.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void setPortraitNoSp(Activity activity) {
        AppConfig.orientation = 0;
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
