/*
 * Ignores taps that come within 500 ms of the last accepted one. All callers share the one static
 * timestamp.
 */
package com.lanlevio.platfrom.utils;

/**
 * 防快速多次点击工具
 */

public class CheckDoubleClick {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap, such as after the clock moves backwards, counts as a new click.
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
