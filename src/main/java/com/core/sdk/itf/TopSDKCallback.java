/*
 * Listener the host game implements to get the SDK's init, login, account switch, logout,
 * extra-data submit, payment and exit events.
 */
package com.core.sdk.itf;

import com.core.sdk.platfrom.TopToken;

public interface TopSDKCallback {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, TopToken token);

    void onSwitchAccount(TopToken token);

    void onLogout();

    void onSubmitExtraDataResult(int code);

    void onPayResult(int code, String msg);

    void onExit();
}
