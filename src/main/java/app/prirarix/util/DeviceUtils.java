package app.prirarix.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * 1 = MIUI, 2 = Flyme, 3 = any other system from Android 6.0 on, 0 = none of these.
     */
    public static int getRomType() {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (isDarkStatusBarSupported()) {
            return 3;
        }
        return 0;
    }

    /**
     * True from Android 6.0, where View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark status-bar icons.
     */
    public static boolean isDarkStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
