package com.zenmerix.dongjianpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenmerix.dongjianpu.ui.MainActivity;
import com.zenmerix.dongjianpu.ui.SplashNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: consent on the splash, then the main screen with its tabs; a second launch skips the dialog. Prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void consentOpensTheMainScreenAndASecondLaunchSkipsTheDialog() {
        StandIn.server();
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.splashAll.getVisibility());
        splash.confirm.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.findViewById(android.R.id.content);
        StandIn.waitFor("the home lists", () -> StandIn.shownTexts(root).contains("歌手:"));
        String screen = StandIn.shownTexts(root);
        System.out.println("---- main screen ----\n" + screen + "---------------------");
        assertTrue(screen, screen.contains("首页") && screen.contains("收藏") && screen.contains("我的"));

        SplashNewActivity again = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        assertEquals(View.INVISIBLE, again.splashAll.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
