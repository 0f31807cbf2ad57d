/*
 * Reports whether the running app's own package holds a named permission, as the PackageManager
 * sees it, and prints the result to standard output.
 */
package app.prirarix.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {


    /**
     * 判断是否开启了某一项权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return boolean
     */
    public static boolean checkPermission(Context context, String permissions) {
        boolean result = false;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // The query uses this app's own package name. The result is true only for
        // PERMISSION_GRANTED, and every other state gives false.
        int state = packageManager.checkPermission(permissions, packageName);
        if (state == PackageManager.PERMISSION_GRANTED) {
            System.out.println(packageName + "has permission : " + permissions);
            result = true;
        } else {
            System.out.println(packageName + "not has permission : " + permissions);
            result = false;
        }
        return result;
    }
}
