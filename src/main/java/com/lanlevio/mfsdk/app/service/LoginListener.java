/*
 * Login callback: success and failure carry a message, and cancel carries none.
 */
package com.lanlevio.mfsdk.app.service;

public interface LoginListener {


    void loginSuccess(String msg);

    void loginFail(String msg);

    void loginCancel();
}
