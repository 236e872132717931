/*
 * Writes debug text to the Android log, but only when enabled.
 */
package com.core.sdk.net.download.updater;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Updater";

    /**
     * False by default, so debug() stays silent until this is set.
     */
    public static boolean isDebug = false;

    public static void debug(String content) {
        if (isDebug) {
            Log.d(TAG, content);
        }
    }
}
