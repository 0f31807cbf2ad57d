/*
 * Loads each file listed under the "guitar" assets folder one at a time through MapUtils, then
 * sets AppConfig.samplesLoaded and sends an ordered broadcast. onStartCommand lists the files,
 * resets position, registers this service as the MapUtils listener and calls onFinished to start
 * the chain. From then on each onLoaded or onFinished callback posts message 0, and the handler
 * loads files[position] and advances position. Once position reaches the array length,
 * finishPlayback runs instead of another load.
 */
package com.zenmerix.dongjianpu.services;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerix.dongjianpu.utils.MapUtils;

import app.config2.AppConfig;

import java.io.IOException;

public class MusicService extends Service implements MapUtils.MusicLisenter {
    private int position = 0;
    private String[] files;

    /**
     * Loads go through this handler, so each starts in a later message rather than inside the
     * callback; position is advanced only here, after the bounds check in the callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                MapUtils.getInstance().loadMusic(MusicService.this, files[position++]);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLoaded() {
        if (position < files.length) {
            handler.sendEmptyMessage(0);
        } else {
            finishPlayback();
        }
    }

    @Override
    public void onFinished() {
        if (position < files.length) {
            handler.sendEmptyMessage(0);
        } else {
            finishPlayback();
        }
    }

    /**
     * Also runs when listing the assets fails, so samplesLoaded is set and the broadcast sent on both
     * paths.
     */
    public void finishPlayback() {
        AppConfig.samplesLoaded = true;
        sendOrderedBroadcast(new Intent("com.zenmerix.dongjianpu.ACTION"), null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AssetManager assetManager = getAssets();
        try {
            String[] strings = assetManager.list("guitar");
            files = strings;
            position = 0;
            MapUtils.getInstance().setLisenter(this);
            // With an empty listing this goes straight to finishPlayback.
            onFinished();
        } catch (IOException e) {
            e.printStackTrace();
            finishPlayback();
            // The service stops itself only on this failure path.
            stopSelf();
        }
        return START_STICKY;
    }
}
