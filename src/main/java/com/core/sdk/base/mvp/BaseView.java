/*
 * View contract for screens that take tagged request results and status updates.
 */
package com.core.sdk.base.mvp;

public interface BaseView<T> {

    void onRequestResult(String tag, T result);

    void showStatus(Object status);
}
