package app.prirarix.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ThirdPartyUtils {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    /**
     * True if the QQ app is installed, looked up by its package name.
     */
    public static boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
