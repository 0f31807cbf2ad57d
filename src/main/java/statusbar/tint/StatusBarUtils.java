package statusbar.tint;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

/**
 * Status-bar colour and icon style. setColor and setStatusBarStyle are other names for
 * setStatusBarColor.
 */
public class StatusBarUtils {

    /**
     * Colours the status bar and picks dark icons when lightStatusBar is true. Does nothing for a
     * full-screen window. From Lollipop the window draws the colour itself; on KitKat a coloured
     * view is laid over a translucent bar (StatusBarImpl).
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        Window window = activity.getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new StatusBarImpl().setStatusBarColor(window, color);
        }
        setLightStatusBar(activity, lightStatusBar);
    }

    public static void setColor(Activity activity, int color, boolean lightStatusBar) {
        setStatusBarColor(activity, color, lightStatusBar);
    }

    public static void setStatusBarStyle(Activity activity, int color, boolean lightStatusBar) {
        setStatusBarColor(activity, color, lightStatusBar);
    }

    /**
     * From Android 6.0 only the light-status-bar bit is changed and the other UI flags are kept.
     * Below that, MIUI and Flyme get their own dark-icon flags.
     */
    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        } else {
            app.prirarix.util.StatusBarUtils.setDarkStatusBar(activity, light);
        }
    }

    /**
     * Sets fitsSystemWindows on the root of the activity's content, so that it is laid out below
     * the status bar (true) or under it (false).
     */
    public static void adjustWindow(Window window, boolean fitSystemWindows) {
        ViewGroup contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        View child = contentView == null ? null : contentView.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fitSystemWindows);
            ViewCompat.requestApplyInsets(child);
        }
    }
}
