/*
 * Keeps SDK-wide settings in static fields that are filled through a fluent Configurator obtained
 * from init. Each with* call takes effect immediately, either writing a static or initialising a
 * helper. configure only records the application context, which AesUtil reads through
 * getApplicationContext. Every getter returns null until its matching call has run.
 */
package com.core.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.core.sdk.ui.fragmentation.anim.FragmentAnimator;
import com.core.sdk.widget.alt.ToastUtil;
import com.core.sdk.widget.floatwindow.utils.FloatWindowHelper;

/**
 * SDK全局配置
 */
public class SDKManager {

    private static Context applicationContext;
    private static String baseUrl;
    private static String appid;
    private static String gameid;
    private static FragmentAnimator fragmentAnimator;

    /**
     * Each call makes a new Configurator, but the settings are static, so a later call overwrites
     * earlier values.
     */
    public static Configurator init(Activity act) {
        return new Configurator(act);
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getAppid() {
        return appid;
    }

    public static String getGameId() {
        return gameid;
    }

    public static FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public static class Configurator {
        private final Activity mActivity;

        Configurator(Activity act) {
            mActivity = act;
        }

        //刘海屏适配
        public Configurator withAndroidP() {
            // The display-cutout mode exists only from API 28, so on older devices this call does
            // nothing and still returns this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                mActivity.getWindow().setAttributes(lp);
            }
            return this;
        }

        //页面切换动画
        public Configurator withFragmentation() {
            // The same fade pair is used for pushing and popping, in the order enter, exit,
            // popEnter, popExit.
            fragmentAnimator = new FragmentAnimator(android.R.animator.fade_in, android.R.animator.fade_out,
                    android.R.animator.fade_in, android.R.animator.fade_out);
            return this;
        }

        public Configurator withFloatWindow(Activity act) {
            // Uses the activity passed here, not the one given to init.
            FloatWindowHelper.getInstance().initFloatWindow(act);
            return this;
        }

        public Configurator withToast(Application app) {
            ToastUtil.init(app);
            return this;
        }

        public Configurator withApiHost(String host) {
            baseUrl = host;
            return this;
        }

        public Configurator withAppid(String packetid) {
            appid = packetid;
            return this;
        }

        public Configurator withGameId(String id) {
            gameid = id;
            return this;
        }

        /**
         * Must be called, or getApplicationContext stays null and AesUtil.encode fails when it
         * reads the manifest key.
         */
        public void configure() {
            applicationContext = mActivity.getApplicationContext();
        }
    }
}
