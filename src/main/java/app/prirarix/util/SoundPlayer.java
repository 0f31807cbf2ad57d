/*
 * Plays a short sound effect through one static SoundPool that allows two streams at once.
 * getInstance creates the object and the pool the first time; initMusic must then load the asset
 * before playSound has anything to play, because both ids start at -1. Both sound ids are loaded
 * from the same asset file.
 */
package app.prirarix.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {

    public static SoundPlayer instance;
    /**
     * Stays -1 until initMusic loads a sample; SoundPool.play returns 0 and plays nothing for an
     * id it has not loaded.
     */
    public int soundId1 = -1;
    public int soundId2 = -1;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
            // The pool is built only here, so calling playSound on an object made with the public
            // constructor, before any getInstance call, finds soundPool null.
            initSoundPool();   // 只初始化一次
        }
        return instance;
    }


    public static SoundPool soundPool;

    public SoundPlayer() {

    }

    public static void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        // With at most 2 streams, starting a third sound while two are playing stops one of the
        // others.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(audioAttributes)
                .build();

        // The listener is empty, so load completion is not tracked, and a playSound right after
        // initMusic may find the sample not yet ready.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // 音效资源加载完成
            }
        });
    }

    // 播放清脆的短音
    public void playSound(int soundID) {
        // Pauses every active stream in the pool first, so each new sound cuts off the one before
        // it.
        soundPool.autoPause();

        if (soundID == 0) {
            soundPool.play(
                    soundId1,   // 放入音效资源id
                    1.0f,           // 左声道：取值范围为0-1
                    1.0f,           // 右声道：取值范围为0-1
                    0,              // 优先级：0为最低
                    0,                       // 是否循环：0 为不循环，-1为循环
                    1.0f                 // 回放速率，取值范围 0.5-2.0，其中 1 为正常速率
            );
        } else {
            soundPool.play(
                    soundId1, // 放入音效资源id
                    1.0f, // 左声道：取值范围为0-1
                    1.0f, // 右声道：取值范围为0-1
                    0,    // 优先级：0为最低
                    0,    // 是否循环：0 为不循环，-1为循环
                    1.0f // 回放速率，取值范围 0.5-2.0，其中 1 为正常速率
            );
        }
    }

    public void initMusic(Context activity) {
        try {
            AssetManager am1 = activity.getAssets();
            // try-with-resources closes each descriptor after load. A missing asset throws, the
            // exception is printed, and the ids not yet assigned stay -1.
            try (AssetFileDescriptor afdl = am1.openFd("jpq/045.ogg")) {
                soundId2 = soundPool.load(afdl, 1);
            }
            try (AssetFileDescriptor afdl2 = am1.openFd("jpq/045.ogg")) {
                soundId1 = soundPool.load(afdl2, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
