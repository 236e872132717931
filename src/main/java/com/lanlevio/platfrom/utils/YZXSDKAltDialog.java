/*
 * Forwards an alert dialog request unchanged to YZXAltManagerDialog, so both entry points show the
 * same dialog.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;

import com.core.sdk.ui.common.YZXAltManagerDialog;

/**
 * 弹窗提示,与YZXAltManagerDialog同一个弹窗
 */
public class YZXSDKAltDialog {

    public static void showDialog(Activity activity, boolean showCancel, String title, String content, String submitText, Runnable onSubmit, Runnable onCancel) {
        YZXAltManagerDialog.showDialog(activity, showCancel, title, content, submitText, onSubmit, onCancel);
    }
}
