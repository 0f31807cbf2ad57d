/*
 * Stands in for com.githang.statusbar.IStatusBar of the githang status-bar-compat library, which is not
 * available from the package registries this build uses. Only the members this app uses.
 */
package com.githang.statusbar;

import android.view.Window;

public interface IStatusBar {

    /** Colours the status bar of the window. */
    void setStatusBarColor(Window window, int color);
}
