/*
 * Singleton that manages one round "user center" button laid over an activity's decor view. The
 * button is added hidden and is shown only while a user is logged in; a click opens
 * YZXUserCenterActivity. initFloatWindow does nothing for the same activity, and for a different
 * one it removes the old button first. destroyFloatWindow detaches the view and clears both
 * references.
 */
package com.core.sdk.widget.floatwindow.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXUserCenterActivity;

public class FloatWindowHelper {

    private static FloatWindowHelper instance;
    private Activity mActivity;
    private View mFloatView;

    /**
     * Lazily created and not synchronized; the view methods must be called on the UI thread in any
     * case.
     */
    public static FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper();
        }
        return instance;
    }

    public void initFloatWindow(final Activity activity) {
        // For the same activity the existing button is kept; for another one the old button is
        // removed first, so only one exists at a time.
        if (mFloatView != null) {
            if (mActivity == activity) {
                return;
            }
            destroyFloatWindow();
        }
        mActivity = activity;
        TextView view = new TextView(activity);
        view.setText("用户中心");
        view.setTextSize(10);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#F6C700"));
        view.setBackground(bg);
        // Stays hidden until showFloatWindow.
        view.setVisibility(View.GONE);
        //点击打开用户中心
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, YZXUserCenterActivity.class));
            }
        });
        // 56 dp converted to pixels, for example 168 px at a density of 3.0.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mFloatView = view;
    }

    public void showFloatWindow() {
        // Login is checked only when showing; hiding needs no check.
        if (mFloatView != null && TopManager.getInstance().isLogin()) {
            mFloatView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatWindow() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    public void destroyFloatWindow() {
        // The parent is null once the view is already detached, but both fields are still cleared
        // so the next init builds a new button.
        if (mFloatView != null && mFloatView.getParent() != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
        }
        mFloatView = null;
        mActivity = null;
    }
}
