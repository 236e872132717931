/*
 * Static entry point that forwards alert requests to dialog and toast helpers, fixing some
 * arguments so callers pick a one-button notice, a confirm/cancel prompt, a web page dialog or a
 * toast.
 */
package com.core.sdk.platfrom;

import android.app.Activity;
import android.content.Context;

import com.core.sdk.ui.common.YZXAltManagerDialog;
import com.core.sdk.ui.common.YZXAltManagerWebDialog;
import com.core.sdk.widget.alt.ToastUtil;

public class InfoAltManager {

    public static void showWebDialog(Activity activity, String title, String url, Runnable confirmRunnable){
        YZXAltManagerWebDialog.showWebDialog(activity, title, url, confirmRunnable);
    }

    public static void showDialog(Context context, String title, String text, String confirmText, Runnable confirmRunnable){
        // Passes false and a null cancel action, so only the confirm callback is supplied.
        YZXAltManagerDialog.showDialog(context,false,title,text,confirmText,confirmRunnable,null);
    }

    public static void showAltDialog(Context context, String title, String text, Runnable confirmRunnable, Runnable cancelRunable){
        // Passes true, an empty confirm label and both callbacks.
        YZXAltManagerDialog.showDialog(context,true,title,text,"",confirmRunnable,cancelRunable);
    }

    public static void showToast(String text) {
        ToastUtil.showAtCenter(text);
    }

    public static void showLoginSucToast(String data){
        ToastUtil.showLoginSuc(data);
    }
}
