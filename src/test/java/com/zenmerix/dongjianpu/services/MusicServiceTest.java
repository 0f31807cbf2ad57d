/*
 * Checks MusicService's sample preload. After the service starts, every file in the guitar assets
 * folder must end up as a key of MapUtils.musicIds, AppConfig.samplesLoaded must be set, and an
 * ACTION broadcast must arrive. Robolectric does not report asset loads as complete, so the test
 * takes the SoundPool's listener from its shadow and calls it once per sample. It idles the main
 * looper before each call so the service can queue the next load.
 */
package com.zenmerix.dongjianpu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Looper;

import com.zenmerix.dongjianpu.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import app.config2.AppConfig;

/** The sample preload: every guitar asset is loaded in turn, then the service flags it and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void preloadsEverySampleThenBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous receiver can set it.
        boolean[] told = {false};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("com.zenmerix.dongjianpu.ACTION"));
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        // The platform's load-complete callback, which Robolectric does not send for asset loads.
        Field field = ShadowSoundPool.class.getDeclaredField("listener");
        field.setAccessible(true);
        SoundPool.OnLoadCompleteListener loaded = (SoundPool.OnLoadCompleteListener) field.get(shadowOf(MapUtils.soundPool));
        String[] samples = app.getAssets().list("guitar");
        // Reports sample ids 0 to n-1 with status 0, one per asset; with three samples it idles,
        // then completes ids 0, 1 and 2 in turn.
        for (int i = 0; i < samples.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            loaded.onLoadComplete(MapUtils.soundPool, i, 0);
        }
        // One more idle lets the service act on the last completion before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        // The keys must be exactly the asset file names, with none missing and none extra.
        assertEquals(new HashSet<>(Arrays.asList(samples)), MapUtils.musicIds.keySet());
        assertTrue(told[0] && AppConfig.samplesLoaded);
        service.startCommand(0, 2);   // started again on the same instance, it preloads from the first sample
        shadowOf(Looper.getMainLooper()).idle();
        // samplesLoaded and MapUtils are static, so both are cleared to keep later tests from
        // seeing a finished preload.
        AppConfig.samplesLoaded = false;
        MapUtils.getInstance().reset();
    }
}
