/*
 * Typed access to one private SharedPreferences file. getParam and setParam choose the getter or
 * putter from the runtime type of the value. String lists are stored as JSON arrays through
 * SDKGsonUtil, and getDataList and setDataList pair up because the list is written as a String
 * under the same key.
 */
package com.core.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.sdk.manager.SDKManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SDKSharedPreferenceUtils {

    private static final String FILE_NAME = "yzx_top_sdk";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    //根据默认值的类型读取
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp(SDKManager.getApplicationContext());
        // The default's type decides which getter runs; reading a key that was stored as another
        // type throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default, or an unsupported type such as Double, returns null without reading
        // anything.
        return null;
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp(SDKManager.getApplicationContext()).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        // For null or an unsupported type nothing is put, but apply still runs; apply saves in the
        // background.
        editor.apply();
    }

    //以json数组保存的字符串列表
    public static List<String> getDataList(Context context, String key) {
        // Reads through the passed context, while setDataList writes through SDKManager's context;
        // both open the same file name.
        String json = getSp(context).getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Copied into an ArrayList so callers can add and remove items; Arrays.asList alone gives
        // a fixed-size list.
        return new ArrayList<>(Arrays.asList(SDKGsonUtil.GsonToBean(json, String[].class)));
    }

    public static void setDataList(String key, List<String> list) {
        setParam(key, SDKGsonUtil.GsonString(list));
    }
}
