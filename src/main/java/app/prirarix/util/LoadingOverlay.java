/*
 * Shows a large indeterminate spinner centred in a given container and blocks touch input to the
 * activity window while it is visible. show creates the spinner lazily on first use and reuses it
 * afterwards. hide makes it GONE and lifts the touch block.
 */
package app.prirarix.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingOverlay {
    public ProgressBar progressBar;
    public ViewGroup container;
    public Activity activity;

    public LoadingOverlay(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    /**
     * Can be called before show: with no spinner yet, only the window flag is cleared.
     */
    public void hide() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // 允许用户与 Activity 交互
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void show() {
        // Created once and added to the container. The RelativeLayout params (200 by 200 pixels,
        // centred) take effect only if the container is a RelativeLayout.
        if (progressBar == null) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    200, 200);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(progressBar, params);
        }

        progressBar.setVisibility(View.VISIBLE);

        // 阻止用户与 Activity 交互
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
