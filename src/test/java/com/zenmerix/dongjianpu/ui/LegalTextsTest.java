/*
 * Checks that the legal text screens open with their assets. Each clickable span in
 * SplashActivity's policy text starts TextWebViewActivity: the 隐私政策 link shows ysxy.txt and the
 * other link shows yhxy.txt. MemberActivity's xy link shows hyxy.txt. The older splash must also
 * start MainActivity only after its checkbox is ticked. shownText serves both parts: it takes the
 * next started intent, builds that screen, checks its text and returns its title.
 */
package com.zenmerix.dongjianpu.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The legal texts open with their assets: privacy and terms from the older splash's links (whose consent needs its box ticked), the membership terms from the member screen. */
@RunWith(RobolectricTestRunner.class)
public class LegalTextsTest {

    @Test
    public void legalTextsOpenWithTheirAssetsAndTheOlderSplashAsksConsent() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Spanned links = (Spanned) splash.policyText.getText();
        ClickableSpan[] spans = links.getSpans(0, links.length(), ClickableSpan.class);
        for (ClickableSpan span : spans) {
            span.onClick(splash.policyText);
            // One character is trimmed from each end of the span, and what is left must equal the
            // title of the screen it opened.
            String linked = links.subSequence(links.getSpanStart(span) + 1, links.getSpanEnd(span) - 1).toString();
            assertEquals(linked, shownText(splash, linked.equals("隐私政策") ? "ysxy.txt" : "yhxy.txt"));
        }
        // Exactly two links, checked after the loop so that both have been followed.
        assertEquals(2, spans.length);
        splash.agreeText.performClick();
        // With the box unticked, agreeing must start nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.checkBox.performClick();
        splash.agreeText.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        member.xy.performClick();
        assertEquals("会员服务协议", shownText(member, "hyxy.txt"));
    }

    /** Opens the text screen the activity started, checks it shows the asset, and gives its title. */
    private static String shownText(Activity from, String asset) throws Exception {
        // Takes the next started intent off the queue, so each call sees a new one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TextWebViewActivity.class.getName(), next.getComponent().getClassName());
        TextWebViewActivity text = Robolectric.buildActivity(TextWebViewActivity.class, next).setup().get();
        assertEquals(new String(text.getAssets().open(asset).readAllBytes(), UTF_8).trim(), text.webContent.getText().toString().trim());
        return text.titleView.getText().toString();
    }
}
