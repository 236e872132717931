/*
 * Sorts a raw server reply by its JSON code field. SUCCESS_OK passes the whole unchanged string to
 * onSuccess, any other code passes msg to onError, and text that is not JSON calls onFail with an
 * empty message.
 */
package com.core.sdk.base.mvp;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.net.request.HttpStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的 {code,msg,data}
 */
public class SDKDataFilter {

    public static SDKDataFilter create() {
        return new SDKDataFilter();
    }

    public void filter(String response, IResultCallback<String> callback) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when code is missing or not numeric, so such replies are judged by
            // that 0.
            if (json.optInt("code") == HttpStatus.SUCCESS_OK) {
                callback.onSuccess(response);
            } else {
                callback.onError(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail("");
        }
    }
}
