/*
 * Makes two checks on LogcatService. Starting it must create the log file, named by
 * LogcatRecorder.logFileName, in a logcat folder under the public Downloads directory. Building
 * MainActivity while the activity manager lists the service as running must make the main screen
 * stop it.
 */
package com.zenmerix.dongjianpu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import com.zenmerix.dongjianpu.StandIn;
import com.zenmerix.dongjianpu.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.Collections;

import app.prirarix.util.LogcatRecorder;

/** The log service records to Downloads/logcat; the main screen restarts it when it already runs. */
@RunWith(RobolectricTestRunner.class)
public class LogcatServiceTest {

    @Test
    public void logServiceWritesItsFile() {
        // One startCommand (flags 0, start id 1) runs the start path once, and the file must exist
        // as soon as it returns.
        ServiceController<LogcatService> service = Robolectric.buildService(LogcatService.class).create().startCommand(0, 1);
        File log = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "logcat/" + LogcatRecorder.logFileName);
        assertTrue(log.getPath(), log.isFile());
        service.destroy();
    }

    @Test
    public void mainScreenStopsARunningLogServiceFirst() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LogcatService.class);
        // No real service runs here, so Robolectric's activity manager is simply told that
        // LogcatService is running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        StandIn.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first stopped service the application records must be LogcatService.
        assertEquals(LogcatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
