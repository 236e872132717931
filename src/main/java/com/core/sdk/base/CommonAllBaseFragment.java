/*
 * Base class for the SDK's fragments. On attach it stores the host activity and, when that host is
 * a CommonAllBaseActivity, links this fragment's navigation delegate to the activity's delegate.
 * When the view is created it inflates the layout from setLayout, creates a presenter attached to
 * this fragment as its view, and then runs setUpView and setUpData in that order. start and pop
 * hand navigation to the delegate.
 */
package com.core.sdk.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.sdk.manager.mvp.TopSDKPresenter;
import com.core.sdk.manager.mvp.TopSDKView;
import com.core.sdk.ui.fragmentation.ISupportFragment;
import com.core.sdk.ui.fragmentation.SupportFragmentDelegate;

public abstract class CommonAllBaseFragment extends Fragment implements ISupportFragment, TopSDKView {

    protected Activity _mActivity;
    private TopSDKPresenter mPresenter;
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    //返回布局id
    public abstract Object setLayout();

    //绑定控件
    public abstract void setUpView(View rootView);

    //绑定监听器，数据
    public abstract void setUpData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException.
        _mActivity = (Activity) context;
        if (context instanceof CommonAllBaseActivity) {
            mDelegate.setActivityDelegate(((CommonAllBaseActivity) context).getSupportDelegate());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout must return an Integer layout id, because the cast fails for any other type.
        View rootView = inflater.inflate((Integer) setLayout(), container, false);
        // A new presenter is made on each view creation, so getPresenter returns null before
        // onCreateView. setUpData can use it because it is created first.
        mPresenter = new TopSDKPresenter(_mActivity);
        mPresenter.attachView(this);
        setUpView(rootView);
        setUpData();
        return rootView;
    }

    public TopSDKPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    public void pop() {
        mDelegate.pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves back handling to SupportActivityDelegate.onBackPressed, which
        // then pops or finishes. Subclasses override this and return true to consume the press.
        return false;
    }
}
