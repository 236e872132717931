/*
 * Minimal presenter base that holds one attached view; getView returns null until attachView runs.
 */
package com.core.sdk.manager.mvp;

public class SDKBasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}
