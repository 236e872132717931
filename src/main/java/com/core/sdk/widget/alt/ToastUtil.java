/*
 * Short toasts shown with the application context that init stores; init must run before any show
 * call. showAtCenter centres the toast, and showLoginSuc uses the default placement.
 */
package com.core.sdk.widget.alt;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static void showAtCenter(String text) {
        show(text, true);
    }

    //自动登录成功提示
    public static void showLoginSuc(String username) {
        show("欢迎回来, " + username, false);
    }

    private static void show(final String text, final boolean center) {
        // Off the main thread, the call is re-posted to the main looper, so the toast is always
        // created and shown there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, center);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(sApp, text, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
