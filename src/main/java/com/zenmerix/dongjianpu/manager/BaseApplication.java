/*
 * Holds app-wide state. onCreate stores the application context and the instance in static fields.
 * initApp must be called after onCreate; it starts X5, the toast helper, WeChat API registration,
 * fonts and activity lifecycle tracking. The lifecycle callbacks count started activities. When
 * that count drops to zero, a message is posted that finishes every activity in the static list
 * after 60 seconds, unless an activity resumes first. The list holds only activities passed to
 * addActivity.
 */
package com.zenmerix.dongjianpu.manager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;
import app.prirarix.util.FontManager;
import app.prirarix.util.ToastHelper;
import app.prirarix.util.X5Initializer;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static Context appContext;

    /**
     * Starts minus stops; it never goes below zero because of the guard in onActivityStopped.
     */
    public int resumedCount = 0;

    public static int sentinel = -1;

    /**
     * 全局Instance
     */
    public static BaseApplication instance;

    public IWXAPI wxApi;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the Application, the main thread; it acts only on messages whose what is 0.
     */
    public Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                BaseApplication.finishAllActivities();
            }
        }
    };

    /**
     * Re-registers the app id with WeChat when WeChat broadcasts its refresh action. It reads the
     * outer wxApi, which registerWxApi creates before this receiver is registered.
     */
    public class WxRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean register = getWxApiOf(BaseApplication.this).registerApp(AppConfig.wxLoginAppId);
            Log.i("", "==========flag:" + register);
        }
    }

    public static IWXAPI getWxApiOf(BaseApplication baseApplication) {
        return baseApplication.wxApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        instance = this;
    }


    public void initApp() {
        X5Initializer.initX5();
        // Lifecycle counting starts here, not in onCreate, so activities started before initApp
        // are not counted in resumedCount.
        registerActivityLifecycleCallbacks(this);
        ToastHelper.getInstance().setContext(appContext);
        registerWxApi();
        FontManager.getInstance().loadFonts();

    }

    public void registerWxApi() {
        // No app id is passed at creation and signature checking is on; registerApp on the next
        // line supplies the id.
        wxApi = WXAPIFactory.createWXAPI(appContext, null, true);
        wxApi.registerApp(AppConfig.wxLoginAppId);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        refreshReceiver = new WxRefreshReceiver();
        registerReceiver(refreshReceiver, filter);
    }

    public WxRefreshReceiver refreshReceiver;


    public void unregisterRefreshReceiver() {
        // Does nothing if registerWxApi never ran.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }


    /**
     * 获取到一个全局Application对象
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public IWXAPI getWxApi() {
        return this.wxApi;
    }


    public static Context getAppContext() {
        return appContext;
    }

    // 可通过application来添加
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivities() {
        // Finishes each listed activity that is not already finishing, then clears the list so it
        // no longer holds references to them.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume within the 60-second window cancels the pending finish-all.
        stopHandler.removeMessages(0);
        System.out.println("@@@@@@@@@@@@@@onActivityResumed" + resumedCount);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (resumedCount != 0) {
            resumedCount--;
        }
        System.out.println("@@@@@@@@@@@@@@onActivityStopped" + resumedCount);
        // Removing first keeps at most one message pending. Example: two started activities give a
        // count of 2; both stopping bring it to 1 and then 0, and only the second stop posts the
        // 60,000 ms message.
        stopHandler.removeMessages(0);
        if (resumedCount == 0) {
            stopHandler.sendEmptyMessageDelayed(0, 60*1000);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
