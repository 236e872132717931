/*
 * Robolectric tests for what happens after a game account has logged in: reporting role data and
 * logging out. Each test first runs the static login helper. It registers the account with a POST
 * to /user/register, initialises the SDK, drives the SDK login screens and waits for the login
 * callback. The tests then check both the requests the server received and the codes the callback
 * recorded. floatButton finds the on-screen user-centre view, so the logout test can show that
 * logging out removes it.
 */
package com.core.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentLoginAccount;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.utils.SDKSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutAndRoleTest extends AccountGame {

    //注册账号后由登录页面以账号密码登录
    static void login(Activity game, RecordingCallback callback, String name) throws Exception {
        // Registers the name with a fixed password first, so the later login through the account
        // screen has an existing account to match.
        Servers.post("/user/register", "{\"account\":\"" + name + "\",\"password\":\"abc12345\"}");
        YZXTopSDK.getInstance().initSDK(game, callback);
        // Login is started only after init has reported code 1; the callback records each result
        // as "init:<code>".
        Servers.waitFor(() -> callback.results.contains("init:1"));
        YZXTopSDK.getInstance().login(game);
        // The SDK login opens its own activity, and Robolectric only records that start, so the
        // activity is built from the intent the game started.
        YZXCoreActivity core = Robolectric.buildActivity(YZXCoreActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Switches from the phone-code screen to the account and password screen before typing.
        YZXTopSDKTest.click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_account");
        YZXTopSDKTest.type(core, FragmentLoginAccount.class, "yzx_top_account_to_name", name);
        YZXTopSDKTest.type(core, FragmentLoginAccount.class, "yzx_top_account_to_pw", "abc12345");
        YZXTopSDKTest.click(core, FragmentLoginAccount.class, "yzx_top_account_to_submit");
        // The token delivered with login:4 stays on the callback, where the tests read the openid.
        Servers.waitFor(() -> callback.results.contains("login:4"));
    }

    //游戏页面上的悬浮按钮
    static View floatButton(Activity game) {
        // Scans only the direct children of the game's decor view for a TextView reading 用户中心
        // (user centre). It returns null when none is attached, and the logout test relies on that
        // null.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            if (v instanceof TextView && "用户中心".contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void submitInfoSendsTheSetFieldsAndReportsToTheGame() throws Exception {
        login(game, callback, "role0001");
        TopRoleModule role = new TopRoleModule();
        role.setRoleid("r1");
        role.setRolename("勇者");
        role.setServerid("s1");
        // Only role id, name and server id are set, so the request must carry those fields and
        // leave out rolelevel.
        YZXTopSDK.getInstance().submitInfo(role);
        Servers.waitFor(() -> callback.results.contains("submit:39"));
        // submit:39 must come directly after submit:37 in the log, for example at indexes 3 and 4.
        assertEquals(callback.results.indexOf("submit:37") + 1, callback.results.indexOf("submit:39"));
        // Filters collinfo requests by this login's openid, so only this account's request is
        // checked.
        Map<String, Object> sent = server.received("/user/collinfo").stream()
                .filter(r -> callback.token.getOpenid().equals(r.get("openid"))).findFirst().get();
        assertEquals("勇者", sent.get("rolename"));
        assertEquals("s1", sent.get("serverid"));
        assertFalse(sent.containsKey("rolelevel"));

        //服务器拒绝时(没有角色ID)
        YZXTopSDK.getInstance().submitInfo(new TopRoleModule());
        Servers.waitFor(() -> callback.results.contains("submit:38"));
    }

    @Test
    public void logoutClearsTokenAndFloatButtonAndTellsTheGame() throws Exception {
        login(game, callback, "role0002");
        // The button is visible after login, so its absence later can only come from logout.
        assertEquals(View.VISIBLE, floatButton(game).getVisibility());
        YZXTopSDK.getInstance().logout();
        Servers.waitFor(() -> callback.results.contains("logout"));
        assertFalse(YZXTopSDK.getInstance().isLogin());
        // The stored token must read back as an empty string, not as the "x" default.
        assertEquals("", SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "x"));
        assertNull(floatButton(game));

        //未登录时: 注销仍回调游戏, 角色信息不发送
        YZXTopSDK.getInstance().logout();
        // Waits for a second "logout" entry; lastIndexOf is greater than indexOf only once two
        // entries are recorded.
        Servers.waitFor(() -> callback.results.lastIndexOf("logout") > callback.results.indexOf("logout"));
        // Counts collinfo requests before the logged-out submit, so any new request would change
        // the count.
        int sent = server.received("/user/collinfo").size();
        TopRoleModule role = new TopRoleModule();
        role.setRoleid("r2");
        YZXTopSDK.getInstance().submitInfo(role);
        // No request is expected, so there is nothing to wait on. The sleep and the looper idle
        // give any background request and its posted callback time to appear.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, server.received("/user/collinfo").size());
        // No submit code of any kind reaches the game while logged out.
        assertTrue(callback.results.stream().noneMatch(r -> r.startsWith("submit")));
    }
}
