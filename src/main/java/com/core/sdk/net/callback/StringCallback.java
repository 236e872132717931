/*
 * Raw response callback: onSuccess gets the response text, onFailure the exception.
 */
package com.core.sdk.net.callback;

public abstract class StringCallback {

    public abstract void onSuccess(String response);

    public abstract void onFailure(Exception e);
}
