/*
 * Test callback that records each SDK event as a string, such as "login:4" or "logout", in call
 * order in results, and keeps the token from the latest login result.
 */
package com.core.sdk;

import com.core.sdk.itf.TopSDKCallback;
import com.core.sdk.platfrom.TopToken;

import java.util.ArrayList;
import java.util.List;

//游戏一方的回调：记下每个结果
public class RecordingCallback implements TopSDKCallback {

    /**
     * Tests search this list by text and index, and some clear it between steps.
     */
    public final List<String> results = new ArrayList<>();
    public TopToken token;

    @Override
    public void onInitResult(int code, String msg) {
        results.add("init:" + code);
    }

    @Override
    public void onLoginResult(int code, TopToken token) {
        // Kept so tests can read the openid and username of the logged-in account.
        this.token = token;
        results.add("login:" + code);
    }

    @Override
    public void onSwitchAccount(TopToken token) {
        results.add("switch");
    }

    @Override
    public void onLogout() {
        results.add("logout");
    }

    @Override
    public void onSubmitExtraDataResult(int code) {
        results.add("submit:" + code);
    }

    @Override
    public void onPayResult(int code, String msg) {
        results.add("pay:" + code);
    }

    @Override
    public void onExit() {
        results.add("exit");
    }
}
