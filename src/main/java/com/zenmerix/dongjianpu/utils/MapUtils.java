/*
 * Plays guitar note samples from the app's assets through one shared SoundPool. loadMusic starts
 * an asynchronous load and stores the requested name and the returned sample id in static fields.
 * The load-complete callback copies that pair into musicIds and notifies the registered listener.
 * playNote and playKeyBord look a name up in musicIds and play it, and playNote also pauses the
 * stream once the note's duration has passed. getInstance must run before any load or play,
 * because it is what builds the SoundPool.
 */
package com.zenmerix.dongjianpu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.services.MusicService;

import app.prirarix.util.ServiceUtils;
import app.prirarix.util.DebugPrinter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    public static MapUtils instance;

    public static String musicName;

    public static int musicId;

    public static MusicLisenter listener;

    public static Map<String, Integer> musicIds = new HashMap<>();

    /**
     * The sample id of the previous note that playNote handled, or -1 after reset or clearLast;
     * with lastYyxState it drives the skip rule for repeated samples.
     */
    public int currentId = -1;

    public String lastYyxState = "";

    public static SoundPool soundPool;

    public static String getMusicName() {
        return musicName;
    }

    public static int getMusicId() {
        return musicId;
    }

    public static Map getMusicIds() {
        return musicIds;
    }

    public static MusicLisenter getListener() {
        return listener;
    }

    public static SoundPool getSoundPool() {
        return soundPool;
    }

    /**
     * The SoundPool is built only on the first call, together with the instance.
     */
    public static MapUtils getInstance() {
        if (instance == null) {
            instance = new MapUtils();
            initSoundPool();
        }
        return instance;
    }

    public static void initSoundPool() {
        AudioAttributes audioAttributes;// 音频属性
        audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        // At most five streams sound at once, which lets overlapping notes ring together.
        soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(audioAttributes).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {
                DebugPrinter.print("!!!!!!!!!!!!musicName:" + getMusicName() + "###########musicId:" + getMusicId());
                // The pair stored here comes from the static fields set by the latest loadMusic
                // call, not from the sampleId argument.
                getMusicIds().put(getMusicName(), getMusicId());
                if (getListener() != null) {
                    getListener().onLoaded();
                }
            }
        });
    }

    private void startMusicService(Context context) {
        DebugPrinter.print("!!!!!!!!!!!!!startMusicService");
        Intent intent = new Intent(context, MusicService.class);
        // The ids are cleared only when the service is not already running, so playNote finds no
        // samples until loadMusic fills musicIds again.
        if (!ServiceUtils.isServiceRunning(context, "com.zenmerix.dongjianpu.services.MusicService")) {
            MapUtils.getInstance().reset();
            context.startService(intent);
        }
    }

    public void reset() {
        currentId = -1;
        musicIds.clear();
    }

    public int getIdByName(String name) {
        // Unboxing throws NullPointerException when the name has no entry, for example before its
        // load completes or after reset.
        return musicIds.get(name);
    }

    public void loadMusic(Context context, String musicName) {
        this.musicName = musicName;
        final AssetManager assetManager = context.getAssets();
        // Names are relative to the assets' guitar folder, and a missing file becomes a
        // RuntimeException.
        try (AssetFileDescriptor assetFileDescriptor = assetManager.openFd("guitar/" + musicName)) {
            musicId = soundPool.load(assetFileDescriptor, 1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        DebugPrinter.print("!!!!!!!!!!!!!!!musicId:" + musicId);
    }

    public void playNote(String musicName, String yyxState, long millisecond) {
        try {
            // An unknown name throws NullPointerException on unboxing, and the catch below only
            // prints it, so nothing plays.
            int id = musicIds.get(musicName);
            DebugPrinter.print("dddddddddddddddddid:" + id);
            if (id > 0) {
                // A repeat of the same sample is skipped when the previous note had tie state "0-0-1"
                // and this one is "1-0-0" or "1-0-1".
                if (id == currentId && lastYyxState.equals("0-0-1") && yyxState.equals("1-0-0")
                        || id == currentId && lastYyxState.equals("0-0-1") && yyxState.equals("1-0-1")) {
                    DebugPrinter.print("ddddddddddddddddd不播放");
                } else {
                    DebugPrinter.print("dddddddddddddddddplay:"+System.currentTimeMillis());
                    // SoundPool returns a stream id of 0 when playback fails, which is the case
                    // that starts the music service.
                    int streamId = soundPool.play(id, 1f, 1f, 0, 0, 1f);
                    if (streamId == 0) {
                        Context context = BaseApplication.getAppContext();
                        startMusicService(context);
                    }
                    // Stop the note once its duration has elapsed
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A 500 ms note is paused after 525 ms, on its own thread so the
                                // caller is not blocked.
                                Thread.sleep(millisecond+25);
                                MapUtils.getSoundPool().pause(streamId);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();
                }
                // This runs even when the note was skipped, so a chain of tied repeats stays
                // silent after the first.
                currentId = id;
                lastYyxState = yyxState;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this before replaying from the start so the first note is never treated as a tied
     * repeat.
     */
    public void clearLast() {
        currentId = -1;
        lastYyxState = "";
    }

    public void playKeyBord(String musicName) {
        DebugPrinter.print("!!!!!!!!!!!!musicName:" + musicName);
        // autoPause pauses every active stream first, so each key press stops whatever is still
        // sounding.
        soundPool.autoPause();
        try {
            int id = musicIds.get(musicName);
            DebugPrinter.print("dddddddddddddddddid:" + id);
            if (id > 0) {
                soundPool.play(id, 1f, 1f, 0, 0, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This writes the static listener, so the last listener set replaces any earlier one.
     */
    public void setLisenter(MusicLisenter listener) {
        this.listener = listener;
    }

    /**
     * 监听加载是否完成
     */
    public interface MusicLisenter {
        void onLoaded();

        void onFinished();
    }
}
