/*
 * Base activity for the SDK screens that owns a SupportActivityDelegate and fixes the start-up
 * order in onCreate: first the fragment animator goes to the delegate, then subclasses build their
 * views in setUpContentView, then they load data in setUpData. Back presses go to the delegate
 * instead of the default Activity handling.
 */
package com.core.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.manager.mvp.TopSDKView;
import com.core.sdk.ui.fragmentation.SupportActivityDelegate;
import com.core.sdk.ui.fragmentation.anim.FragmentAnimator;

public abstract class CommonAllBaseActivity extends Activity implements TopSDKView {

    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass hooks, so the delegate already holds an animator when they run.
        mDelegate.setFragmentAnimator(onCreateFragmentAnimator());
        setUpContentView();
        setUpData(savedInstanceState);
    }

    protected abstract void setUpContentView();

    protected abstract void setUpData(Bundle savedInstanceState);

    //false: 不包裹基础标题布局
    public boolean isContainsBaseLayout() {
        return true;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return SDKManager.getFragmentAnimator();
    }

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void showStatus(Object status) {
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }
}
