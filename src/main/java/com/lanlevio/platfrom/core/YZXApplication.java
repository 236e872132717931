/*
 * Application entry point: when the process starts, it initializes the ad singleton and the crash
 * handler with this application. It then registers one activity lifecycle handler, which it
 * unregisters on termination.
 */
package com.lanlevio.platfrom.core;

import android.app.Application;
import android.content.Context;

import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.crash.AppLifecycleHandler;
import com.lanlevio.platfrom.crash.MyCrashHandler;

public class YZXApplication extends Application {

    /**
     * One instance is kept in a field so that the same object registered in onCreate can be passed
     * to unregister in onTerminate.
     */
    private AppLifecycleHandler handler = new AppLifecycleHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        YZXAd.getInstance().init(this);
        MyCrashHandler.getInstance().init(this);
        registerActivityLifecycleCallbacks(handler);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(handler);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
