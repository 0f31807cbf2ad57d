/*
 * Runs a logcat recorder for as long as the service lives: each start command prepares the
 * recorder's directory and starts it, and destroying the service stops it.
 */
package com.zenmerix.dongjianpu.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.prirarix.util.LogcatRecorder;

public class LogcatService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogcatRecorder.getInstance(this).stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Failures here are only printed, so the service still returns START_STICKY and stays
        // alive.
        try {
            LogcatRecorder.getInstance(this).prepareDirectory();
            LogcatRecorder.getInstance(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
