/*
 * Returns the display's current width and height in pixels as a two-element array, width first.
 */
package app.prirarix.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenSize {

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new int[]{width, height};
    }
}
