/*
 * Builds and immediately shows Android alert dialogs. An instance method shows an exit
 * confirmation whose two buttons report to an optional listener and then dismiss. Two static
 * methods show an identical one-button notice that a charge succeeded. Each call creates a new
 * dialog, and nothing is kept between calls.
 */
package com.lanlevio.platfrom.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class YZXExitDialogUtils {

    /**
     * Exactly one callback fires per button press. Neither fires if the dialog is cancelled
     * another way, such as with the back key or an outside touch, because no cancel listener is
     * set.
     */
    public interface OnExitGameListener {
        void exitSuccess();

        void exitCancel();
    }

    public void showDialog(Context context, final OnExitGameListener listener) {

        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("请您确认是否退出游戏")
                .setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null, and the dialog still dismisses.
                        if (listener != null) {
                            listener.exitCancel();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("离开游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same null check as the cancel button, so a missing listener only skips
                        // the report.
                        if (listener != null) {
                            listener.exitSuccess();
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * The message says the charge succeeded; the only button just dismisses the dialog.
     */
    public static void showSuc(Context context) {

        new AlertDialog.Builder(context)
                .setMessage("扣费成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the same dialog as showSuc, step for step.
     */
    public static void showSucAlt(Context context) {

        new AlertDialog.Builder(context)
                .setMessage("扣费成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
