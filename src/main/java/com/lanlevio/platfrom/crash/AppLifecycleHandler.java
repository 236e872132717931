/*
 * Counts how many times activities have started and stopped, using static counters shared by every
 * instance. The app is judged to be in the background when stops have caught up with starts. It
 * gives a correct answer only if an instance is registered before the first activity starts;
 * otherwise early starts are missed.
 */
package com.lanlevio.platfrom.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance adds to the same totals; registering two instances would count
     * each event twice.
     */
    private static int started;
    private static int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // 没有处于 started 状态的 activity 即为后台
    public static boolean isApplicationInBackground() {
        // Example: after 3 starts and 2 stops, 3 <= 2 is false, so the app is in the foreground;
        // after a third stop, 3 <= 3 is true, so it is in the background. Before any activity
        // starts, 0 <= 0 makes it report background.
        return started <= stopped;
    }
}
