/*
 * Callback that receives a URL on success or a message on failure.
 */
package com.lanlevio.mfsdk.app.service;

public interface GameUrlListener {
    void gameSuccess(String url);

    void gameFail(String msg);
}
