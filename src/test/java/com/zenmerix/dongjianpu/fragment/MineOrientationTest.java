/*
 * Checks Mine's landscape choice. Picking it from the screen popup makes the main screen request
 * landscape, and a freshly built MainActivity starts landscape as well. Mine's privacy and about
 * entries then start the Land variants, and so do the help and terms links inside
 * AboutLandActivity. AppConfig.orientation is static and outlives a test, so the @After hook sets
 * it back to 0.
 */
package com.zenmerix.dongjianpu.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.ui.AboutLandActivity;
import com.zenmerix.dongjianpu.ui.MainActivity;
import com.zenmerix.dongjianpu.ui.SplashNewActivity;
import com.zenmerix.dongjianpu.ui.TextWebViewLandActivity;
import com.zenmerix.dongjianpu.ui.YinSiLandActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config2.AppConfig;

/** Mine's 横屏 choice: the main screen turns landscape, stays so on a new start, and the next screens open as their Land variants. */
@RunWith(RobolectricTestRunner.class)
public class MineOrientationTest {

    @After
    public void backToPortrait() {
        // Without this reset, later tests in the same run would start with the landscape choice
        // still set.
        AppConfig.orientation = 0;
    }

    @Test
    public void landscapeChoiceOpensTheLandVariants() throws Exception {
        StandIn.server();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        splash.confirm.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.mine.performClick();
        MineFragment mine = main.mineFragment;

        mine.hsMode.performClick();
        // pop_screen_hp is the entry in the popup that hsMode opens; it must switch the current
        // main screen at once.
        mine.screenPopup.getContentView().findViewById(R.id.pop_screen_hp).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // A second MainActivity with no intent shows the choice persists beyond the activity where
        // it was made.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.getRequestedOrientation());

        mine.yinSi.performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(TextWebViewLandActivity.class.getName(), privacy.getComponent().getClassName());
        TextWebViewLandActivity text = Robolectric.buildActivity(TextWebViewLandActivity.class, privacy).setup().get();
        // The Land text screen must show exactly the ysxy.txt asset, ignoring leading and trailing
        // whitespace.
        assertEquals(new String(text.getAssets().open("ysxy.txt").readAllBytes(), UTF_8).trim(), text.webContent.getText().toString().trim());

        mine.about.performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutLandActivity.class.getName(), about.getComponent().getClassName());
        AboutLandActivity aboutLand = Robolectric.buildActivity(AboutLandActivity.class, about).setup().get();
        // The about screen's version line must read exactly this text.
        assertEquals("Version:1.2.8.7", aboutLand.version.getText().toString());
        aboutLand.help.performClick();
        Intent help = shadowOf(aboutLand).getNextStartedActivity();
        assertEquals(YinSiLandActivity.class.getName(), help.getComponent().getClassName());
        YinSiLandActivity page = Robolectric.buildActivity(YinSiLandActivity.class, help).setup().get();
        // The help entry must load AppConfig.helpUrl into the Land screen's WebView.
        assertEquals(AppConfig.helpUrl, shadowOf(page.webView).getLastLoadedUrl());
        aboutLand.yhxy.performClick();
        assertEquals(TextWebViewLandActivity.class.getName(), nextStarted(aboutLand));
    }

    /**
     * Gives the class name of the next activity started from the given one; it throws
     * NullPointerException if nothing was started.
     */
    private static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
