/*
 * Builds a "Loading..." progress dialog that the user cannot cancel, and wraps showing and
 * dismissing it in null and state checks. Callers pass the dialog from creat into show and
 * dismiss.
 */
package com.lanlevio.platfrom.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 描述:滚动圈加载管理器
 */
public class ProgressManager {

    /**
     * Returns null if building the dialog throws; show and dismiss then do nothing.
     */
    public static ProgressDialog creat(Context context) {
        try {
			ProgressDialog progressDialog = new ProgressDialog(context,
					android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
			return progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return null;
    }

	/**
	 * 显示圆圈
	 *
	 * @param progressDialog
	 */
	public static void show(ProgressDialog progressDialog) {
		if (progressDialog == null) return;
		// Does not show again when the dialog is already visible or has no window.
		if (!progressDialog.isShowing() && (progressDialog.getWindow() != null)) {
			progressDialog.show();
		}
	}

	/**
	 * 关闭圆圈
	 *
	 * @param progressDialog
	 */
	public static void dismiss(ProgressDialog progressDialog) {
		if (progressDialog == null) return;
		if (progressDialog.isShowing() && (progressDialog.getWindow() != null)) {
			// Any exception from dismissing is printed and swallowed, so the caller goes on.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
