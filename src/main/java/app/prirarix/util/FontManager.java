/*
 * Lazily created shared holder for two typefaces loaded from the assets fonts folder through the
 * application context.
 */
package app.prirarix.util;

import android.graphics.Typeface;

import com.zenmerix.dongjianpu.manager.BaseApplication;

public class FontManager {
    public Typeface hyktTypeface;
    public Typeface wrhtTypeface;

    public static FontManager instance;

    public static FontManager getInstance() {
        if (null == instance) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getHyktTypeface() {
        return hyktTypeface;
    }

    public Typeface getWrhtTypeface() {
        return wrhtTypeface;
    }

    /**
     * The getters return null until this has run; each call creates new Typeface objects and
     * replaces the old ones.
     */
    public void loadFonts() {

        hyktTypeface = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/hykt.ttf");

        wrhtTypeface =
                Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/wrht.ttf");
    }
}
