/*
 * Payment callback: success and failure pass a message, and cancel passes nothing.
 */
package com.lanlevio.mfsdk.app.service;

public interface PayListener {
    void paySuccess(String msg);

    void payFail(String msg);

    void payCancel();


}
