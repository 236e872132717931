/*
 * Per-fragment helper that pushes a new page over its own fragment, or pops the back stack.
 */
package com.core.sdk.ui.fragmentation;

import android.app.Fragment;

public class SupportFragmentDelegate {

    private final Fragment mFragment;
    private SupportActivityDelegate mActivityDelegate;

    public SupportFragmentDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    public void setActivityDelegate(SupportActivityDelegate activityDelegate) {
        mActivityDelegate = activityDelegate;
    }

    //在同一容器中打开新页面，当前页面隐藏并入栈
    public void start(ISupportFragment toFragment) {
        // toFragment must also be a Fragment, or this cast throws.
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        // setActivityDelegate must run first, or this throws NullPointerException. The class name
        // serves as both the fragment tag and the back-stack name, and the new page goes into the
        // current fragment's container.
        mActivityDelegate.beginTransaction(true)
                .hide(mFragment)
                .add(mFragment.getId(), to, tag)
                .addToBackStack(tag)
                .commit();
    }

    public void pop() {
        mFragment.getFragmentManager().popBackStack();
    }
}
