/*
 * Stores and reads single boolean, int and string values in one preferences file named by
 * PREFS_NAME, opened in private mode (0) on every call. Getters return the supplied default when
 * the key is absent, and each setter edits one key and commits it.
 */
package app.prirarix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferenced处理类
 */


public class PrefsUtils {
    //该文件用于存储偏好设置
    public final static String PREFS_NAME = "save_file_name";

    /**
     * Returns a boxed Boolean made from the primitive result, so it is never null.
     */
    public static Boolean getBoolean2(Context context, String KEY, boolean default_value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getBoolean(KEY, default_value);
    }

    public static int getInt2(Context context, String KEY, int default_value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getInt(KEY, default_value);
    }

    public static String getString2(Context context, String KEY, String default_value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Throws ClassCastException if the key already holds a value that is not a string.
        return prefs.getString(KEY, default_value);
    }

    public static void putBoolean(Context context, String KEY, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY, value);
        // commit() writes synchronously on the calling thread before returning, unlike apply();
        // its success flag is not checked.
        editor.commit();
    }

    public static void putInt(Context context, String KEY, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY, value);
        editor.commit();
    }

    public static void putString(Context context, String KEY, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY, value);
        editor.commit();
    }
}
