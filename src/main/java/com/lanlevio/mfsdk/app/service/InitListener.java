/*
 * Initialization callback that reports only success or failure, with no details.
 */
package com.lanlevio.mfsdk.app.service;

public interface InitListener {

    void initSuccess();

    void initFail();
}
