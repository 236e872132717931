/*
 * Test callback for the game side of the SDK. Every callback except the product query appends a
 * short tag to one shared list, such as "init:1", "login:4" or "logout". The login callback also
 * keeps the token it was given. Tests can then wait on these tags and check their order.
 */
package com.lanlevio;

import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.ArrayList;
import java.util.List;

//游戏一方的回调：记下每个结果
public class RecordingInitCallback implements YZXInitCallback {

    /**
     * Tags are kept in the order they arrived. Tests match them with contains(...), for example
     * "init:1" after a successful init or "submit:37" after extra data has been sent.
     */
    public final List<String> results = new ArrayList<>();
    /**
     * Holds the token from the most recent onLoginResult and is null until one arrives.
     * onSwitchAccount records a tag but does not replace this token.
     */
    public NTToken token;

    @Override
    public void onInitResult(int code, String msg) {
        results.add("init:" + code);
    }

    @Override
    public void onLoginResult(int code, NTToken token) {
        this.token = token;
        results.add("login:" + code);
    }

    @Override
    public void onPayResult(int code, String msg) {
        results.add("pay:" + code);
    }

    @Override
    public void onLogout() {
        results.add("logout");
    }

    @Override
    public void onSwitchAccount(NTToken userInfo) {
        results.add("switch");
    }

    @Override
    public void onAuthentication(int reason, boolean bAdult) {
        results.add("auth:" + reason);
    }

    @Override
    public void onExit() {
        results.add("exit");
    }

    @Override
    public void onSubmitExtraDataResult(int result) {
        results.add("submit:" + result);
    }

    /**
     * Adds no tag, so product query results never appear in the results list.
     */
    @Override
    public void onProductQueryResult(List<NTProductQueryResult> results) {
    }
}
