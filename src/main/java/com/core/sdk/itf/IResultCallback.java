/*
 * Splits a request outcome into business success, business error and network failure.
 */
package com.core.sdk.itf;

public interface IResultCallback<T> {

    //业务成功
    void onSuccess(T result);

    //业务失败，msg为服务器返回的提示
    void onError(String msg);

    //网络失败
    void onFail(String msg);
}
