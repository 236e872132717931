/*
 * Checks SDK rules that need no login flow, under Robolectric. It covers the input checks for
 * account name, password and ID number, and confirms that a request body encrypted by the client
 * decrypts to the same text at the stub account server. It also checks how the response filter
 * routes a server error envelope and a non-JSON reply to the callback.
 */
package com.core.sdk;

import android.app.Activity;

import com.core.sdk.base.mvp.SDKDataFilter;
import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.utils.AesUtil;
import com.core.sdk.utils.SDKMatchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void accountPasswordAndIdRules() {
        // A letter-and-digit name passes, while a three-character name and the same name with
        // Chinese characters in front are both refused.
        assertTrue(SDKMatchUtils.matchUserName("player01"));
        assertFalse(SDKMatchUtils.matchUserName("pla"));
        assertFalse(SDKMatchUtils.matchUserName("玩家player01"));
        // A password needs both letters and digits: eight letters alone or eight digits alone
        // fail. "ab12" fails too, so four characters is below the minimum length.
        assertTrue(SDKMatchUtils.isPwd("abc12345"));
        assertFalse(SDKMatchUtils.isPwd("abcdefgh"));
        assertFalse(SDKMatchUtils.isPwd("12345678"));
        assertFalse(SDKMatchUtils.isPwd("ab12"));
        // Each rejected ID differs from the accepted one in one place: first only the final
        // character, then only the "12" at the eleventh and twelfth characters, changed to "13".
        // So the check reads more than length and character classes.
        assertTrue(SDKMatchUtils.isLegalId("11010519491231002X"));
        assertFalse(SDKMatchUtils.isLegalId("110105194912310021"));
        assertFalse(SDKMatchUtils.isLegalId("11010519491331002X"));
    }

    @Test
    public void requestBodyIsReadByTheServer() {
        String json = "{\"account\":\"玩家01\"}";
        // configure() has to run before AesUtil.encode so the client uses the key from the SDK's
        // setup. The JSON holds non-ASCII text, so the round trip also covers character encoding.
        SDKManager.init(Robolectric.buildActivity(Activity.class).get()).configure();
        assertEquals(json, AccountServer.decrypt(AesUtil.encode(json)));
    }

    @Test
    public void errorEnvelopeGivesTheServersMessage() {
        final List<String> seen = new ArrayList<>();
        IResultCallback<String> callback = new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                seen.add("success");
            }

            @Override
            public void onError(String msg) {
                seen.add("error:" + msg);
            }

            @Override
            public void onFail(String msg) {
                seen.add("fail");
            }
        };
        // An envelope with code 400 reaches onError with the server's msg unchanged, and a body
        // that isn't JSON reaches onFail. The shared list shows each filter call ended in one
        // callback, in call order.
        SDKDataFilter.create().filter("{\"code\":400,\"msg\":\"密码错误\"}", callback);
        SDKDataFilter.create().filter("<html>", callback);
        assertEquals("[error:密码错误, fail]", seen.toString());
    }
}
