/*
 * Reads <meta-data> values declared in the app manifest through PackageManager, at application,
 * activity, service or receiver level. Every lookup asks for GET_META_DATA, because without that
 * flag the returned info's metaData bundle is left null. Failures are absorbed rather than thrown.
 * The int readers give 0, the application-level string reader gives "0", and the component readers
 * give null, so a caller cannot tell a missing entry from a failed lookup. The first int reader
 * resolves the package through the activity held by YZXSDK, so that activity must be set before it
 * is called.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.lanlevio.platfrom.core.YZXSDK;

public class MetaDataUtil {
    static String TAG ="TAG";

    /**
     * 通过metadata获取在application中的int属性
     * @param key
     * @return
     */
    public static int getMetaDataInApplicaiton(String key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = YZXSDK.getInstance().getActivity().getPackageManager()
                    .getApplicationInfo(YZXSDK.getInstance().getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && !TextUtils.isEmpty(key)) {
                // Bundle.getInt returns 0 when the key is absent or holds a non-int value such as
                // a string entry, so 0 also covers those cases.
                return appInfo.metaData.getInt(key);

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    // 从meta中获取
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    if (applicationInfo.metaData.containsKey(key)) {
                        // Concatenating with "" turns any stored type into text: an integer entry
                        // 123 gives "123", and a boolean entry gives "true".
                        return "" + applicationInfo.metaData.get(key);
                    }
                }
            }
            return "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Same lookup as getMetaDataInApplicaiton, but it takes the Application directly instead of
     * going through the SDK activity, so it also works before that activity is set.
     */
    public static int getMetaDataInApplicaiton1(Application application, String key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && !TextUtils.isEmpty(key)) {
                return appInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * 通过metadata获取在activity中的属性
     * @param key
     * @return
     */
    public static String getMetaDataInActivity(Activity activity, String key) {
        ActivityInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // getString yields null when the key is missing or its value is not a String, for example
        // a numeric entry.
        return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
    }

    /**
     * 通过metadata获取在service中的属性
     * @param context
     * @param key
     * @return
     */
    public static String getMetaDataInService(Context context, Class<?> cls, String key) {
        ServiceInfo appInfo = null;
        try {
            // The ComponentName pairs this package with cls; the class must be declared in the
            // manifest as a service, or the lookup throws NameNotFoundException and null is
            // returned.
            ComponentName componentName = new ComponentName(context, cls);
            appInfo = context.getPackageManager()
                    .getServiceInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
    }

    /**
     * 通过metadata获取在receiver中的属性
     * @param context
     * @param key
     * @return
     */
    public static String getMetaDataInReceiver(Context context, Class<?> cls, String key) {
        ActivityInfo appInfo = null;
        try {
            ComponentName componentName = new ComponentName(context, cls);
            appInfo = context.getPackageManager()
                    .getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
    }
}
