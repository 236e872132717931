/*
 * Exposes methods to a WebView's JavaScript and forwards each call to a YeZiXService, except
 * SetScreen, which uses the Activity to set or clear keep-screen-on itself. Forwarding only works
 * after setService has given a service. Until then, each forwarding call is dropped. Completion
 * handlers are passed through unchanged, so the service decides when and how to reply.
 */
package com.ixdato;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXJavascriptInterface {

    /**
     * Null until setService runs, and every forwarding method checks it first.
     */
    private YeZiXService service;
    private Activity activity;

    public YZXJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    public void setService(YeZiXService service) {
        this.service = service;
    }



    @JavascriptInterface
    public void InitIxdaTo(Object msg, CompletionHandler<Object> handler) {
        // With no service set, the call does nothing and the handler is never invoked.
        if (service != null) {
            service.InitIxdaTo(msg, handler);
        }
    }

    @JavascriptInterface
    public void Login(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.Login(msg, handler);
        }
    }

    @JavascriptInterface
    public void Logout(Object msg) {
        if (service != null) {
            service.Logout(msg);
        }
    }

    @JavascriptInterface
    public void Pay(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.Pay(msg, handler);
        }
    }

    @JavascriptInterface
    public void SaveData(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.SaveData(msg, handler);
        }
    }

    @JavascriptInterface
    public void IsHasMethod(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.IsHasMethod(msg, handler);
        }
    }

    @JavascriptInterface
    public void UserCenter(Object msg) {
        if (service != null) {
            service.UserCenter(msg);
        }
    }


    @JavascriptInterface
    public void Toast(Object msg) {
        if (service != null) {
            service.Toast(msg);
        }
    }

    @JavascriptInterface
    public void SetScreen(Object msg) {


        Log.e("TAG","msg=="+msg);
        try {
            JSONObject jsonObject = null;

            if (activity != null && msg != null){
                // msg is read through toString, so it must be JSON object text such as
                // {"Light":1}. Malformed text throws a JSONException, which is caught below, and
                // the screen flag is left as it was.
                jsonObject = new JSONObject(msg.toString());

                // optInt returns 0 when Light is missing or not a number, so only a value of
                // exactly 1 keeps the screen on. For example, {"Light":2} or {} clears the flag.
                int light = jsonObject.optInt("Light");
                if (light == 1) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮;
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//取消屏幕常亮;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void Share(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.Share(msg, handler);
        }
    }

    @JavascriptInterface
    public void SwitchAccount(Object msg) {
        if (service != null) {
            service.SwitchAccount(msg);
        }
    }

}
