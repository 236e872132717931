/*
 * Account switch callback for success, failure or cancel, with no arguments.
 */
package com.lanlevio.mfsdk.app.service;

public interface SwitchAccountListener {

    void onSucess();
    void onFail();
    void onCancel();
}
