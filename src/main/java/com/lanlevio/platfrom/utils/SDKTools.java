/*
 * Small Android helpers: meta-data lookup through the core SDK's helper, reading a properties file
 * from assets into a map, and a device identifier that prefers ANDROID_ID and otherwise uses a
 * UUID kept in private preferences.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class SDKTools {

    // 从manifest的meta-data中获取
    public static String getMetaData(Context context, String key) {
        // Fully qualified because this class has the same simple name as the core SDK class it
        // delegates to.
        return com.core.sdk.utils.SDKTools.getMetaData(context, key);
    }

    // 读取assets下的properties配置
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            // The explicit UTF-8 reader matters because Properties.load on a raw stream decodes as
            // ISO-8859-1, which would garble non-Latin values.
            properties.load(new InputStreamReader(in, "UTF-8"));
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            // A missing file or a read error is only printed. Entries are copied only after load
            // finishes, so the caller gets an empty map.
            e.printStackTrace();
        }
        return map;
    }

    // 设备唯一标识,取不到ANDROID_ID时用保存的UUID
    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The fallback UUID is saved under "uuid" in the "yzx_device" preferences, so later calls
        // return the same value. apply writes in the background, but the in-memory preferences see
        // the value at once.
        SharedPreferences sp = context.getSharedPreferences("yzx_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
