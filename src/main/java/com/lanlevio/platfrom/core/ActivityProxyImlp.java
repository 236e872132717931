/*
 * Gives each ActivityProxy callback listed here an empty body. A subclass overrides only the hooks
 * it cares about, such as lifecycle, activity results, permission results, touch, back press or
 * focus, and the rest stay as no-ops.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

// ActivityProxy 的空实现，按需重写
public class ActivityProxyImlp implements ActivityProxy {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Ignores the result, so a subclass that starts an activity for a result must override this to
     * receive it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Permission outcomes are dropped unless a subclass overrides this method.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returns void, so an override can observe the touch event but has no return value with which
     * to report it as consumed.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void attachBaseContext() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onInstall() {
    }
}
