/*
 * Supplies the common request parameters: the app and game ids from SDKManager, the package name,
 * the Android ID, the device model, the OS version and a timestamp. SDKManager's application
 * context must be set first, because it is dereferenced directly.
 */
package com.core.sdk.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.core.sdk.manager.SDKManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求参数
 */
public class ParameterMap {

    private static ParameterMap instance;

    public static ParameterMap getInstance() {
        if (instance == null) {
            instance = new ParameterMap();
        }
        return instance;
    }

    /**
     * Builds a new map on each call, so a caller can add request-specific keys without touching
     * other requests. All values are read at call time.
     */
    public Map<String, Object> getParameterMap() {
        Context context = SDKManager.getApplicationContext();
        Map<String, Object> params = new HashMap<>();
        params.put("appid", SDKManager.getAppid());
        params.put("gameid", SDKManager.getGameId());
        params.put("ostype", "android");
        params.put("packagename", context.getPackageName());
        params.put("uuid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("model", Build.MODEL);
        params.put("osver", Build.VERSION.RELEASE);
        // Unix time in seconds as a string, for example 1700000000123 ms gives "1700000000".
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
