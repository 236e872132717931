/*
 * Looks up resource ids by name and type in the app's own package, with shortcuts for layouts and
 * drawables.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * 按名字查找资源id,找不到返回0
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getResId(Context context, String name, String type) {
        // Searches the app's package by name at runtime.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
