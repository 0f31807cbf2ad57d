package com.zenmerix.dongjianpu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppConfig;
import standin.StandInServer;

/** Test support: a stand-in server for each test, the app's address settings pointed at it, and waiting on the main looper. */
public final class StandIn {
    private static StandInServer server;
    private static Application startedFor;

    private StandIn() {
    }

    /** The stand-in server of the running test; each test gets a fresh one with the catalogue as loaded. */
    public static synchronized StandInServer server() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null || startedFor != app) {
            if (server != null) server.stop();
            startedFor = app;
            forgetEarlierTestsSubscribers();
            server = new StandInServer(0, AppConfig.signSalt);
            try {
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String url = server.url();
        AppConfig.mediaUrl = url;
        AppConfig.serviceUrl = url;
        AppConfig.baseUrl = url;
        AppConfig.siteUrl = url + "/";
        AppConfig.icpUrl = url + "/icp.html";
        AppConfig.accountDeletionUrl = url + "/account-deletion.html";
        AppConfig.publishGuideUrl = url + "/publish-guide.html";
        AppConfig.helpUrl = url + "/help.html";
        AppConfig.privacyUrl = url + "/privacy.html";
        AppConfig.agreementUrl = url + "/agreement.html";
        AppConfig.editorTutorialUrl = url + "/editor-tutorial.html";
        AppConfig.scorePageUrl = url + "/scn/numeric?id=";
        AppConfig.articlePageUrl = url + "/article-";
        AppConfig.wxAccessTokenUrl = url + "/sns/oauth2/access_token";
        AppConfig.wxUserInfoUrl = url + "/sns/userinfo";
        return server;
    }

    /** Screens of earlier tests stay registered on the static default EventBus: a fresh test starts with a new one. */
    private static void forgetEarlierTestsSubscribers() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, in layout order, one per line. */
    public static String shownTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
