/*
 * Turns a string response into the subclass's declared type with Gson and passes it to
 * onSuccess(T). The type comes from the concrete class's generic superclass, so parsing only
 * happens when that class directly extends JsonCallback with a type argument; otherwise the raw
 * string is passed through. A parse error goes to onFailure, and onSuccess(T) is then not called.
 */
package com.lanlevio.platfrom.net.http.callback;

import com.core.sdk.net.callback.StringCallback;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的json解析成泛型类型
 */
public abstract class JsonCallback<T> extends StringCallback {

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String response) {
        T result;
        try {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                result = new Gson().fromJson(response, ((ParameterizedType) type).getActualTypeArguments()[0]);
            } else {
                // 未指定泛型时直接返回字符串
                result = (T) response;
            }
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        onSuccess(result);
    }

    public abstract void onSuccess(T result);
}
