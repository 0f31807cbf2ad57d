package com.zenmerix.dongjianpu.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test-side stand-in for the WeChat app (not here): installed under its package with the certificate the SDK checks
 * for, it takes the requests the SDK sends it and answers them to the app's entry activity with the extras the SDK's
 * handleIntent reads.
 */
public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    private static final int SDK_VERSION = com.tencent.mm.opensdk.constants.Build.SDK_INT;

    private WeChatApp() {
    }

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(certificateTheSdkExpects())};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        // Where the SDK sends pay requests: WeChat names its pay entry in its manifest meta-data.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".standin.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The extras of the last request the SDK sent to WeChat. */
    public static Bundle lastRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Intent sent;
        while ((sent = shadowOf(app).getNextStartedActivity()) != null) {
            if (sent.getComponent() != null && PACKAGE.equals(sent.getComponent().getPackageName())) return sent.getExtras();
        }
        throw new AssertionError("nothing was sent to WeChat");
    }

    /**
     * Delivers WeChat's answer to the app's entry activity as WeChat starts it: login answers to
     * the app's .wxapi.WXEntryActivity, pay answers to its .wxapi.WXPayEntryActivity.
     */
    public static void answer(BaseResp resp, String entryClass) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=standin";
        Intent intent = new Intent().setClassName(app.getPackageName(), entryClass).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", SDK_VERSION)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, SDK_VERSION, PACKAGE));
        if (app.getPackageManager().resolveActivity(intent, 0) == null) throw new AssertionError("no activity answers as " + entryClass);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** The hex certificate string the SDK compares WeChat's signature with, read from the SDK's own class. */
    private static String certificateTheSdkExpects() {
        try (InputStream in = WeChatApp.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            int start = text.indexOf("308202");
            int end = start;
            while (end < text.length() && Character.digit(text.charAt(end), 16) >= 0) end++;
            return text.substring(start, end);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
