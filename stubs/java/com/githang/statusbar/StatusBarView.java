/*
 * Stands in for com.githang.statusbar.StatusBarView of the githang status-bar-compat library, which is not
 * available from the package registries this build uses. Only the members this app uses.
 */
package com.githang.statusbar;

import android.content.Context;
import android.view.View;

/**
 * A view as wide as its parent allows and exactly as tall as the system status bar.
 */
public class StatusBarView extends View {
    private final int statusBarHeight;

    public StatusBarView(Context context) {
        super(context);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
