/*
 * Checks and requests runtime permissions against one Activity held in a static field, which the
 * constructor sets. Every static method reads that field, so a helper must be constructed first.
 * Each single-permission helper returns true when the permission is already granted. Otherwise it
 * starts a request and returns false, and the outcome arrives later through the activity's
 * permission callback under the given request code.
 */
package app.prirarix.util;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static final int REQUEST_CODE = 200;

    /**
     * Shared by all instances: constructing another helper replaces the activity that every method
     * uses.
     */
    public static Activity activity;

    public PermissionHelper(Activity activity){
         this.activity = activity;
    }


    /**
     * Unlike the single-permission helpers, this returns nothing and asks again even for
     * permissions already granted.
     */
    public static void requestStoragePermissionsIfNeeded(int requestCode) {
        // 如果当前系统版本小于 Android M (6.0)，则不需要动态申请权限
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }

        // 调用之前的requestAllStoragePermissions方法来申请所有存储权限
        requestAllStoragePermissions(requestCode);
    }

    public static boolean requestCallPhonePermission(int requestCode) {
        // A value of 0 is PackageManager.PERMISSION_GRANTED, so any other result starts a request.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CALL_PHONE"}, requestCode);
            return false;
        }
        return true;
    }


    public static void requestAllStoragePermissions(int requestCode) {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Asks for the whole array in one request without checking which permissions are already
        // granted; the result comes back under requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }


    public static boolean requestCameraPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }

    public static boolean requestAccountsPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.GET_ACCOUNTS) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.GET_ACCOUNTS}, requestCode);
            return false;
        }
        return true;
    }


    public static boolean requestLocationPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
            return false;
        }
        return true;
    }

    public static boolean requestContactsPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
            return false;
        }
        return true;
    }

    public static boolean requestReadStoragePermission(int requestCode) {
        // Same check-then-request pattern as the other helpers, for read access to storage only.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * An instance method, unlike the others, though it acts on the same static activity. It
     * requests read and write storage with no granted check and no version test.
     */
    public void requestReadWriteStorage(int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                requestCode);
    }
}
