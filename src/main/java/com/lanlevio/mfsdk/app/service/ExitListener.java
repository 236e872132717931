/*
 * Exit callback: the exit goes ahead, or the user cancels it.
 */
package com.lanlevio.mfsdk.app.service;

public interface ExitListener {

    void onSDKExit();//SDK退出回调

    void onCancel();
}
