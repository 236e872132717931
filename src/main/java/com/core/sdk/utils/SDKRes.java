/*
 * Resolves resource ids by name through Resources.getIdentifier, using the context's own package.
 * getIdentifier returns 0 when nothing matches, so callers should check for 0.
 */
package com.core.sdk.utils;

import android.content.Context;

import com.core.sdk.manager.SDKManager;

/**
 * 按名称获取资源id
 */
public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(String name, String type) {
        return getResId(SDKManager.getApplicationContext(), name, type);
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }
}
