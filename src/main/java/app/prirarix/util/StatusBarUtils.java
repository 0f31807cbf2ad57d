/*
 * Sets the status bar color and chooses whether its icons are drawn dark, with separate reflective
 * paths for vendor ROMs. setDarkStatusBar takes a ROM code from DeviceUtils.getRomType and
 * dispatches it: 1 goes to setMiuiDarkStatusBar, 2 goes to setMeizuDarkStatusBar, and 3 goes to
 * the standard light-status-bar flag. Other codes do nothing. setStatusBarColor colors the bar
 * natively from API 21. On API 19 and 20 it makes the bar translucent through transparencyBar and
 * paints behind it with SystemBarTintManager.
 */
package app.prirarix.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * setExtraFlags takes (value, mask): passing the flag as both sets the bit, and passing 0 with
     * the flag as mask clears it. Returns false when the window is null or any reflective step
     * throws; once that call succeeds it returns true even if the follow-up step fails.
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // For a static field, getInt ignores its object argument, so passing the class
                // works.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((DeviceUtils.isDarkStatusBarSupported())) {
                            if (dark) {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else {
                                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * Looks up the framework's status_bar_height dimension by name and converts it to pixels.
     * getIdentifier returns 0 when the name is absent, and getDimensionPixelSize then throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }


    /**
     * LIGHT_STATUS_BAR asks for dark icons; the other branch omits it, which returns the icons to
     * light. Both branches keep LAYOUT_FULLSCREEN so content draws under the bar, and both replace
     * every other visibility flag on the decor view.
     */
    public static void setDarkStatusBarIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /**
     * Reads a bit constant and a per-window flags field from the layout params by reflection, sets
     * or clears the bit, then writes the params back with setAttributes so the window applies
     * them. Returns false silently when the activity is null or a field is missing.
     */
    public static boolean setMeizuDarkStatusBar(Activity activity, boolean isLightStatusBar) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads the bit as a static field, while meizuFlags is read from this
                // window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isLightStatusBar) {
                    // Example: value 0b0100 with bit 0b0001 becomes 0b0101 when set and stays
                    // 0b0100 when cleared; other bits are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    public static void setDarkStatusBar(Activity act, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int type = DeviceUtils.getRomType();
            switch (type) {
                case 1:
                    setMiuiDarkStatusBar(act, dark);
                    break;
                case 2:
                    setMeizuDarkStatusBar(act, dark);
                    break;
                case 3:
                    setDarkStatusBarIcon(act, dark);
                    break;
            }
        }
    }


    /**
     * statusColor is a color resource id, not a color value: API 21+ resolves it with getColor,
     * and API 19 and 20 pass the id to setStatusBarTintResource.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the system-bar-backgrounds flag added, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            transparencyBar(activity);
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            //激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            //状态栏颜色
            tintManager.setStatusBarTintResource(statusColor);
        }
    }

    /**
     * On API 21+ it makes the bar fully transparent and lays content out beneath it. On API 19 and
     * 20 it sets the translucent-status flag, with that same bit as the mask so that no other
     * window flag changes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

}
