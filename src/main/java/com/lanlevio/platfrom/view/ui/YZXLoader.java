/*
 * Shows a non-cancelable dialog containing a spinning RotateLoading view and records each such
 * dialog in a static list. stopLoading dismisses every tracked dialog that is still showing and
 * empties the list. Each showLoading call creates a new dialog even when one is already up.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.core.sdk.widget.laoding.RotateLoading;

import java.util.ArrayList;

/**
 * 类的定位：加载动画
 */

public class YZXLoader
{
    /**
     * Static, so it keeps the dialogs and their contexts alive until stopLoading clears it.
     */
    private static ArrayList<Dialog> LOADERS = new ArrayList<>();


    public static void showLoading(Context context)
    {
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar); // 定义Dialog布局和参数
        final RotateLoading rotateloading = new RotateLoading(context);
        rotateloading.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(33, 33, 33, 33);

        linearLayout.addView(rotateloading);

        dialog.addContentView(linearLayout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)); // 设置窗口的内容页面
        dialog.setCancelable(false);
        // Added before show, so a dialog whose show throws is still tracked and cleared later.
        LOADERS.add(dialog);
        try
        {
            if (!dialog.isShowing())
            {
                rotateloading.start();
                dialog.show();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void stopLoading()
    {
        try
        {
            for (Dialog dialog : LOADERS)
            {
                // Skips loaders that are already closed or have no window.
                if (dialog != null && dialog.isShowing() && dialog.getWindow() != null)
                {
                    dialog.dismiss();
                }
            }
            // Cleared after the loop rather than during it, so the list is not modified while
            // being iterated.
            LOADERS.clear();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
