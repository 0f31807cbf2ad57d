/*
 * Toggles the system navigation bar through the window's decor view flags.
 */
package app.prirarix.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 隐藏底部导航栏
 */

public class NavigationBarUtils {

    public static void hideBottomNavigationBar(Activity activity) {
        //隐藏虚拟按键
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 显示虚拟底部导航栏
     */
    public static void showBottomNavigationBar(Activity activity) {
        Window paramWindow = activity.getWindow();
        //参数设置
        View decorViewGroup = paramWindow.getDecorView();
        // Setting SYSTEM_UI_FLAG_VISIBLE replaces every system UI flag at once, so it also undoes
        // the hide flag set by hideBottomNavigationBar.
        decorViewGroup.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Also drops the window's fullscreen flag.
        paramWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
