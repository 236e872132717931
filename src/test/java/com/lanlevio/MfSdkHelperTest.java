/*
 * Runs a game through the whole MfSdkHelper facade in one test: init, phone login, role report,
 * payment, lifecycle forwarding, logout and the exit dialog. Each step is awaited through the
 * listener callbacks. One inner Game object implements every listener interface and appends a tag
 * to the shared results list. It also keeps the login payload so it can be checked against the
 * SDK's token. Payment results are injected by calling YZXSDK.onResult directly rather than by
 * completing a payment screen.
 */
package com.lanlevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.core.sdk.Servers;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.mfsdk.app.entity.MfGamePayInfo;
import com.lanlevio.mfsdk.app.entity.MfGameRoleInfo;
import com.lanlevio.mfsdk.app.helper.MfSdkHelper;
import com.lanlevio.mfsdk.app.service.ExitListener;
import com.lanlevio.mfsdk.app.service.InitListener;
import com.lanlevio.mfsdk.app.service.LoginListener;
import com.lanlevio.mfsdk.app.service.LogoutListener;
import com.lanlevio.mfsdk.app.service.PayListener;
import com.lanlevio.mfsdk.app.service.RoleInfoListener;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MfSdkHelperTest {

    private final List<String> results = new ArrayList<>();
    /**
     * Holds the raw message from loginSuccess, a JSON object whose data.openid is compared with
     * the SDK's token.
     */
    private String loginData;

    //游戏一方的各个监听：记下回调
    private class Game implements InitListener, LoginListener, RoleInfoListener, PayListener, LogoutListener, ExitListener {
        public void initSuccess() { results.add("initSuccess"); }
        public void initFail() { results.add("initFail"); }
        public void loginSuccess(String msg) { loginData = msg; results.add("loginSuccess"); }
        public void loginFail(String msg) { results.add("loginFail"); }
        public void loginCancel() { results.add("loginCancel"); }
        public void roleSuccess() { results.add("roleSuccess"); }
        public void roleFail() { results.add("roleFail"); }
        public void paySuccess(String msg) { results.add("paySuccess:" + msg); }
        public void payFail(String msg) { results.add("payFail:" + msg); }
        public void payCancel() { results.add("payCancel"); }
        public void logoutSucess() { results.add("logoutSucess"); }
        public void logoutFail() { results.add("logoutFail"); }
        public void onSDKExit() { results.add("exit"); }
        public void onCancel() { results.add("exitCancel"); }
    }

    @Test
    public void gameRunsTheSdkThroughMfSdkHelper() throws Exception {
        // Resets the platform singletons and then MfSdkHelper's own, so the helper starts
        // uninitialised too.
        Servers.resetPlatform();
        Servers.resetSingleton(MfSdkHelper.class);
        // Besides being created, started and resumed by setup(), the game activity is also given
        // window focus.
        Activity game = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        MfSdkHelper helper = MfSdkHelper.getInstance();
        Game listener = new Game();
        helper.init(game, listener);
        Servers.waitFor(() -> results.contains("initSuccess"));

        helper.loginListener(game, listener);
        helper.login(game);
        // Drives the phone-code screens with a phone number not used by the other test classes.
        Servers.phoneLogin(game, "13900139002");
        Servers.waitFor(() -> results.contains("loginSuccess"));
        // The openid handed to the game must equal the one in the token YZXSDK holds.
        assertEquals(YZXSDK.getInstance().getNTToken().getOpenid(),
                new JSONObject(loginData).getJSONObject("data").getString("openid"));

        MfGameRoleInfo role = new MfGameRoleInfo();
        role.setServerID("1");
        role.setServerName("s1");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("3");
        role.setDataType("2");
        // The role report is judged only by the roleSuccess callback.
        helper.reportRoleInfo(game, role, listener);
        Servers.waitFor(() -> results.contains("roleSuccess"));

        MfGamePayInfo pay = new MfGamePayInfo();
        pay.setAmount("600");
        pay.setWarename("600元宝");
        pay.setCount("1");
        pay.setExtstr("ext");
        pay.setServerid("1");
        pay.setServername("s1");
        pay.setRoleid("r1");
        pay.setRolename("hero");
        pay.setRolelevel("3");
        pay.setSignature("sig");
        helper.pay(game, pay, listener);
        // Paying starts an activity with ACTION "ACTION_TO_PAY". The test checks the intent but
        // never runs that activity.
        Servers.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals("ACTION_TO_PAY", shadowOf(game).getNextStartedActivity().getStringExtra("ACTION"));
        // 支付结果按 10 / 11 / 33 分发
        for (int code : new int[]{10, 11, 33}) {
            // Codes 10, 11 and 33 must arrive as paySuccess, payFail and payCancel, with the
            // message passed unchanged to the first two.
            YZXSDK.getInstance().onResult(code, "r" + code);
        }
        // Idles first, so any result delivered through the main looper has arrived before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.containsAll(Arrays.asList("paySuccess:r10", "payFail:r11", "payCancel")));

        // 生命周期经 YZXGameSDK 到达注册的 ActivityProxyImlp
        List<String> calls = new ArrayList<>();
        // The proxy records only resume, pause and new-intent calls. The assertion needs exactly
        // these three, in the order the helper was called.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        });
        helper.onResume(game);
        helper.onPause(game);
        helper.onNewIntent(new Intent());
        assertEquals(Arrays.asList("resume", "pause", "newIntent"), calls);

        // The logout listener is registered before logout, and the expected tag keeps the
        // callback's own spelling.
        helper.logoutListener(game, listener);
        helper.logout(game);
        Servers.waitFor(() -> results.contains("logoutSucess"));

        helper.exitGame(game, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cancel button closes the exit dialog; the test checks only that the dialog is no
        // longer showing.
        dialog.findViewById(SDKRes.getId(game, "yzx_top_dialog_cancel")).performClick();
        assertFalse(dialog.isShowing());
    }
}
