/*
 * Exercises saved-token login and identity checks against the stub account server. An account
 * login stores a token. A later login() shows an auto-login dialog whose countdown logs in again;
 * its switch button cancels that; an unknown token fails. Unverified users and guests are sent to
 * verification or bind screens. Tests steer the server by editing its init data before init(),
 * main-looper time is advanced by hand with idle and idleFor, and server replies are awaited with
 * Servers.waitFor.
 */
package com.core.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.PayModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentGuestBindPhoneAlt;
import com.core.sdk.ui.fragment.FragmentIdentityVerification;
import com.core.sdk.ui.fragment.FragmentLoginAccount;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.ui.fragment.FragmentRegisterTop;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.core.sdk.RegisterAndRecoveryTest.open;
import static com.core.sdk.RegisterAndRecoveryTest.started;
import static com.core.sdk.YZXTopSDKTest.click;
import static com.core.sdk.YZXTopSDKTest.type;
import static com.core.sdk.YZXTopSDKTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginAndAuthTest extends AccountGame {

    //替身服务器的初始化配置由各测试修改,这里还原
    @After
    public void restoreConfig() {
        // Entries 0 and 1 of the auth list and visitor_popup are the only init-data values the
        // tests here change, so only these are put back.
        authStatus(0, 0);
        authStatus(1, 0);
        server.initData().put("visitor_popup", "0");
    }

    /**
     * Edits the server's init data in place: it casts "auth" to a list of maps and sets "status"
     * on the entry at index. It throws if the list is shorter or has a different shape.
     */
    @SuppressWarnings("unchecked")
    private void authStatus(int index, int status) {
        ((List<Map<String, Object>>) server.initData().get("auth")).get(index).put("status", status);
    }

    /**
     * Counts login:4 records instead of checking contains, so a caller can detect a new one even
     * when an earlier login already left one.
     */
    private long logins() {
        return callback.results.stream().filter("login:4"::equals).count();
    }

    //在手机验证码页面转到账号页面登录
    private YZXCoreActivity accountLogin(YZXCoreActivity core, String name) throws Exception {
        // Registers the account directly on the server first, so the form below logs in to an
        // account that already exists.
        Servers.post("/user/register", "{\"account\":\"" + name + "\",\"password\":\"abc12345\"}");
        click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_account");
        type(core, FragmentLoginAccount.class, "yzx_top_account_to_name", name);
        type(core, FragmentLoginAccount.class, "yzx_top_account_to_pw", "abc12345");
        // Taken before the submit click, so the wait ends only on a login record added by this
        // submit.
        long before = logins();
        click(core, FragmentLoginAccount.class, "yzx_top_account_to_submit");
        Servers.waitFor(() -> logins() > before);
        return core;
    }

    /**
     * Starts from login() on the game and takes the login activity it opens, then runs the form
     * login above.
     */
    private YZXCoreActivity accountLogin(String name) throws Exception {
        YZXTopSDK.getInstance().login(game);
        return accountLogin(started(game, "ACTION_LOGIN_CODE"), name);
    }

    //有保存的token时 login() 显示自动登录弹窗
    private Dialog autoLoginDialog(String name) throws Exception {
        YZXTopSDK.getInstance().login(game);
        // Waits until the latest dialog is showing and contains the auto-login username view, so
        // no other dialog is mistaken for it.
        Servers.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(SDKRes.getId(game, "yzx_top_auto_login_username")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(SDKRes.getId(game, "yzx_top_auto_login_username"))).getText().toString());
        return dialog;
    }

    /**
     * Advances only simulated main-thread time. Three seconds is expected to cover the dialog's
     * countdown, so its delayed login runs without a real wait.
     */
    private void countdown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void savedTokenLogsInAfterTheCountdown() throws Exception {
        init();
        accountLogin("auto0001");
        Object saved = SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        Dialog dialog = autoLoginDialog("auto0001");
        // Showing the dialog alone must not add a login record; only the countdown does.
        assertEquals("[init:1, login:4]", callback.results.toString());
        countdown();
        assertEquals("[init:1, login:4, login:4]", callback.results.toString());
        assertFalse(dialog.isShowing());
        // The automatic login finishes without opening any SDK screen on the game.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("欢迎回来, auto0001", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = server.received("/user/logintoken");
        // The last /user/logintoken request must carry the token saved by the earlier account
        // login.
        assertEquals(saved, sent.get(sent.size() - 1).get("token"));
        // Logging in twice with the same name still leaves only one entry in the saved names.
        assertEquals(Arrays.asList("auto0001"), SDKSharedPreferenceUtils.getDataList(game, SDKEntity.KEY_NAMES));
    }

    //自动登录弹窗的切换账号:清除token,打开手机验证码页面
    private YZXCoreActivity switchAccount(String shown) throws Exception {
        Dialog dialog = autoLoginDialog(shown);
        // Runs posted main-thread work first, so the dialog's buttons are set up before the click.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(SDKRes.getId(game, "yzx_top_auto_switch")).performClick();
        // The default "x" differs from the expected "", so the check fails if the read falls back
        // to the default.
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
        assertNull(TopManager.getInstance().getToken());
        long before = logins();
        // The countdown runs out after switching, but it must not log in, which shows the switch
        // cancelled it.
        countdown();
        assertEquals(before, logins());
        return started(game, "ACTION_LOGIN_CODE");
    }

    @Test
    public void switchButtonOpensPhoneCodeAndNamesFillTheDropDown() throws Exception {
        init();
        accountLogin("auto0002");
        accountLogin(switchAccount("auto0002"), "auto0003");
        accountLogin(switchAccount("auto0003"), "auto0002");
        YZXCoreActivity core = switchAccount("auto0002");
        click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_account");
        assertEquals("auto0002", ((TextView) view(core, FragmentLoginAccount.class, "yzx_top_account_to_name")).getText().toString());
        click(core, FragmentLoginAccount.class, "yzx_top_account_to_name_arrowdown");
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("auto0002", list.getAdapter().getItem(0));
        assertEquals("auto0003", list.getAdapter().getItem(1));
    }

    @Test
    public void tokenTheServerNoLongerKnowsFailsTheLogin() throws Exception {
        init();
        // A token the stub server never issued.
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "0123456789abcdef0123456789abcdef");
        YZXTopSDK.getInstance().login(game);
        // Waits for the login:5 result instead of a login:4.
        Servers.waitFor(() -> callback.results.contains("login:5"));
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
        // A token that fails also shows no auto-login dialog and opens no login screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unverifiedUserIsSentToVerificationAfterEitherLogin() throws Exception {
        // Changed before init() so that the init response the SDK receives already carries the new
        // status.
        authStatus(0, 1);
        init();
        YZXCoreActivity core = accountLogin("auth0001");
        // After a form login, the verification screen opens inside the same core activity, which
        // stays open.
        assertNotNull(core.getFragmentManager().findFragmentByTag(FragmentIdentityVerification.class.getName()));
        assertFalse(core.isFinishing());
        autoLoginDialog("auth0001");
        countdown();
        // After an automatic login there is no core activity, so the game itself starts
        // ACTION_IDEN with data "1".
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("ACTION_IDEN", intent.getStringExtra("ACTION"));
        assertEquals("1", intent.getStringExtra(SDKEntity.KEY_DATA));
    }

    //快速注册的游客登录,关掉截图提示
    private YZXCoreActivity guestLogin() throws Exception {
        YZXTopSDK.getInstance().login(game);
        YZXCoreActivity core = started(game, "ACTION_LOGIN_CODE");
        click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_register");
        Servers.waitFor(() -> core.getFragmentManager().findFragmentByTag(FragmentRegisterTop.class.getName()) != null);
        click(core, FragmentRegisterTop.class, "yzx_top_account_register_submit");
        Servers.waitFor(() -> callback.results.contains("login:4"));
        // Guest registration ends in a dialog; its submit button closes it. The idle then runs the
        // work that the click posts.
        ShadowDialog.getLatestDialog().findViewById(SDKRes.getId(core, "yzx_top_dialog_submit")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return core;
    }

    @Test
    public void guestGetsTheGuestPromptAfterEitherLogin() throws Exception {
        // Set before init() so that the init response carries it.
        server.initData().put("visitor_popup", "1");
        init();
        YZXCoreActivity core = guestLogin();
        // The guest prompt appears in the core activity after the form login, and after the
        // automatic login the game starts ACTION_GUEST_BIND_ALT.
        assertNotNull(core.getFragmentManager().findFragmentByTag(FragmentGuestBindPhoneAlt.class.getName()));
        autoLoginDialog(callback.token.getUsername());
        countdown();
        assertEquals("ACTION_GUEST_BIND_ALT", shadowOf(game).getNextStartedActivity().getStringExtra("ACTION"));
    }

    /**
     * Fills in a name and ID number, submits, and waits until the token held by TopManager reports
     * isauth "1". It then checks the success dialog's text and presses its submit button.
     */
    private void verify(YZXCoreActivity core) throws Exception {
        Class<?> screen = FragmentIdentityVerification.class;
        type(core, screen, "yzx_top_guest_name", "张三");
        type(core, screen, "yzx_top_guest_number", "11010519491231002X");
        click(core, screen, "yzx_top_guest_ver_submit");
        Servers.waitFor(() -> "1".equals(TopManager.getInstance().getToken().getIsauth()));
        assertEquals("身份认证成功,请开始您的游戏体验", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(SDKRes.getId(core, "yzx_top_dialog_content"))).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(SDKRes.getId(core, "yzx_top_dialog_submit")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedPopupBringsTheVerifiedGuestToTheBindPrompt() throws Exception {
        // Makes the user both unverified and subject to the visitor_popup "2" setting, so one
        // login goes through verification and then reaches the bind prompt in the same activity.
        authStatus(0, 1);
        server.initData().put("visitor_popup", "2");
        init();
        YZXCoreActivity core = guestLogin();
        verify(core);
        assertFalse(core.isFinishing());
        assertNotNull(core.getFragmentManager().findFragmentByTag(FragmentGuestBindPhoneAlt.class.getName()));
    }

    @Test
    public void verificationAfterLoginLetsTheGameGoOn() throws Exception {
        authStatus(0, 1);
        init();
        YZXCoreActivity core = accountLogin("auth0002");
        verify(core);
        // With no guest prompt pending, a successful verification closes the core activity.
        assertTrue(core.isFinishing());
        // The newest /user/authentication request must carry the logged-in token and the typed
        // real name.
        Map<String, Object> sent = server.received("/user/authentication").get(server.received("/user/authentication").size() - 1);
        assertEquals(callback.token.getToken(), sent.get("token"));
        assertEquals("张三", sent.get("realname"));
    }

    @Test
    public void badNameOrNumberIsRefusedAndTypeTwoCloses() throws Exception {
        // Only auth entry 1 is changed, and the verification screen then appears when pay() is
        // called instead of at login.
        authStatus(1, 2);
        init();
        accountLogin("auth0003");
        YZXTopSDK.getInstance().pay(game, new PayModule());
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The verification intent is started from the game with data "2"; open builds that
        // activity.
        assertEquals("2", intent.getStringExtra(SDKEntity.KEY_DATA));
        YZXCoreActivity core = open(intent);
        Class<?> screen = FragmentIdentityVerification.class;
        // Request count before the invalid submits; it must not grow while they run.
        int sent = server.received("/user/authentication").size();
        // Each row is name, ID number and expected toast. The third ID differs from the valid one
        // only in its last character and must still be refused on the device.
        String[][] cases = {{"", "11010519491231002X", "请输入名字"}, {"张三", "", "请输入身份证号码"},
                {"张三", "110105194912310021", "身份号码不正确"}};
        for (String[] c : cases) {
            type(core, screen, "yzx_top_guest_name", c[0]);
            type(core, screen, "yzx_top_guest_number", c[1]);
            click(core, screen, "yzx_top_guest_ver_submit");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A real pause lets any request sent in the background reach the server before the count
        // is compared.
        Thread.sleep(200);
        assertEquals(sent, server.received("/user/authentication").size());
        verify(core);
        assertTrue(core.isFinishing());
        // After verification closes the screen, no further activity is started.
        assertNull(shadowOf(core).getNextStartedActivity());
    }
}
