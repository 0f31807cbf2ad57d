/*
 * Colors the status bar on KitKat and later by making it translucent and placing a colored view
 * behind it. The view is created once per window, tagged, added at the top of the decor view, and
 * found again by its tag on later calls. StatusBarUtils.adjustWindow then finishes the window
 * setup.
 */
package statusbar.tint;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.githang.statusbar.IStatusBar;
import com.githang.statusbar.StatusBarView;

public class StatusBarImpl implements IStatusBar {
    public static final String STATUS_BAR_TAG = "ghStatusBarView";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setStatusBarColor(Window window, int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) window.getDecorView();
        // Finding the view by its tag lets repeated calls reuse the view instead of stacking new
        // ones.
        View spaceView = contentView.findViewWithTag(STATUS_BAR_TAG);
        if(null == spaceView) {
            spaceView = new StatusBarView(window.getContext());
            spaceView.setTag(STATUS_BAR_TAG);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // TOP gravity places the view over the status-bar strip of the decor FrameLayout.
            params.gravity = Gravity.TOP;
            spaceView.setLayoutParams(params);
            contentView.addView(spaceView);
        }
        // Runs for both new and reused views, so each call updates the color.
        spaceView.setBackgroundColor(color);
        StatusBarUtils.adjustWindow(window, true);
    }
}
