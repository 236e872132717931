/*
 * Declares void callbacks mirroring an Android activity's lifecycle, result, permission, touch,
 * back, focus and install events, so an implementation can follow them. Which activity forwards
 * them, and in what order, is up to the caller.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

public interface ActivityProxy {
    public void onCreate();
    public void onStart();
    public void onResume();
    public void onPause();
    public void onStop();
    public void onRestart();
    public void onDestroy();
    public void onNewIntent(Intent intent);
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onConfigurationChanged(Configuration newConfig);
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * Returns void, so an implementation can observe a touch event but cannot report it as
     * consumed.
     */
    public void dispatchTouchEvent(MotionEvent event);
    public void onBackPressed();
    public void attachBaseContext();
    public void onWindowFocusChanged(boolean hasFocus);
    public void onInstall();
}
