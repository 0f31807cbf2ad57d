/*
 * Drives the splash and main activities under Robolectric, building each next screen from the
 * Intent the shadow recorded. The first test needs the server from StandIn.server() because the
 * main screen loads its home lists over the network. A second splash in the same test sees the
 * consent given by the first, and its dialog stays hidden.
 */
package com.zenmerix.dongjianpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenmerix.dongjianpu.ui.MainActivity;
import com.zenmerix.dongjianpu.ui.SplashNewActivity;
import com.zenmerix.dongjianpu.ui.TextWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: consent on the splash, then the main screen with its tabs; a second launch skips the dialog, a minute in the background closes it; reading the policy is no consent. Prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void consentOpensTheMainScreenAndASecondLaunchSkipsTheDialog() {
        // Points AppConfig's addresses at a fresh local server before any screen is built, so the
        // main screen's requests reach that server.
        StandIn.server();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.splashAll.getVisibility());
        splash.confirm.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = shown.get();
        View root = main.findViewById(android.R.id.content);
        // The lists arrive on other threads, so waitFor runs the main looper until the label text
        // is shown.
        StandIn.waitFor("the home lists", () -> StandIn.shownTexts(root).contains("歌手:"));
        String screen = StandIn.shownTexts(root);
        System.out.println("---- main screen ----\n" + screen + "---------------------");
        assertTrue(screen, screen.contains("首页") && screen.contains("收藏") && screen.contains("我的"));

        // A pause without a stop (a dialog on top) and then a minute in the background closes the app.
        shown.pause().resume().pause().stop();
        // Advancing the main looper's clock by sixty seconds after the stop is what must finish
        // the main activity.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(main.isFinishing());

        // This splash finds consent already stored: it keeps its dialog invisible and starts
        // MainActivity directly.
        SplashNewActivity again = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertEquals(View.INVISIBLE, again.splashAll.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readingThePolicyAfterARefusalIsNoConsent() {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        // After a refusal, pressing confirm opens the policy page in TextWebViewActivity instead
        // of the main screen.
        splash.cancle.performClick();
        splash.confirm.performClick();
        assertEquals(TextWebViewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A later splash still shows the dialog and starts nothing, which proves that no consent
        // was stored.
        SplashNewActivity again = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.splashAll.getVisibility());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
