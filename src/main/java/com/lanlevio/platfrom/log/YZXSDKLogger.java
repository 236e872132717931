/*
 * Static logging wrapper that sends messages to android.util.Log under a fixed tag, or to
 * System.out. It does so only while the shared isDebug flag is true.
 */
package com.lanlevio.platfrom.log;

import android.util.Log;

/**
 * Log工具类
 */
public class YZXSDKLogger {

    private static final String TAG = "YZX_1.1.0";

    /**
     * Public and mutable, and read on each call, so setting it false silences every method below
     * from then on.
     */
    public static boolean isDebug = true;

    public static void e(String info) {
        if (isDebug) {
            // Appending "" turns a null info into the text "null" before it reaches Log.
            Log.e(TAG, info + "");
        }
    }
    //i 信息
    public static void i(String info){
        if(isDebug){
            Log.i(TAG, info + "");
        }
    }
    //w 警告
    public static void w(String info){
        if (isDebug) {
            Log.w(TAG, info + "");
        }
    }
    //d 调试
    public static void d(String info){
        if(isDebug){
            Log.d(TAG, info + "");
        }
    }
    //d 调试
    public static void d(String tag,String info){
        if(isDebug){
            Log.d(tag, info + "");
        }
    }
    //输出控制台
    public static void println(String s){
        if(isDebug) {
            System.out.println(s);
        }
    }

}
