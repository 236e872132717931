/*
 * Gathers device identifiers for the SDK: a device ID taken from SDKTools, the Wi-Fi MAC address
 * with a fixed fallback, and the screen density.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class SDKDeviceMark {

    public static String getDeviceID(Context context) {
        return SDKTools.getDeviceID(context);
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service or connection info throws here, and the catch below handles
            // it.
            String mac = wifi.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                return mac;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the MAC is null or empty, or when any exception occurs, so callers never
        // receive null.
        return "02:00:00:00:00:00";
    }

    public static int getScreenDpi(Context context) {
        // Density in dots per inch, taken from the display metrics of the context's resources.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
