/*
 * Drives the account SDK end to end under Robolectric against the stub account server, using the
 * game activity, server and recording callback inherited from AccountGame. Tests initialise the
 * SDK and open YZXCoreActivity from the intent the SDK starts. They then type into and click views
 * of the fragment on screen, found by the fragment's class name as tag and by resource name.
 * Because the stub is shared across tests, assertions read the latest request or filter by a phone
 * number or account name unique to one test.
 */
package com.core.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.platfrom.PlatformBindTop;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentLoginAccount;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.utils.SDKRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YZXTopSDKTest extends AccountGame {

    //登录入口：没有保存的token时打开手机验证码页面
    private YZXCoreActivity openLogin() {
        // Needs a prior init(). login must start YZXCoreActivity with ACTION "ACTION_LOGIN_CODE",
        // and idling afterwards lets its fragment attach before views are looked up.
        YZXTopSDK.getInstance().login(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("ACTION_LOGIN_CODE", intent.getStringExtra("ACTION"));
        YZXCoreActivity core = Robolectric.buildActivity(YZXCoreActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return core;
    }

    public static View view(Activity activity, Class<?> fragment, String id) {
        // The tag is the fragment class's full name. If that fragment is not on screen, f is null
        // and this throws NullPointerException.
        Fragment f = activity.getFragmentManager().findFragmentByTag(fragment.getName());
        return f.getView().findViewById(SDKRes.getId(activity, id));
    }

    public static void type(Activity activity, Class<?> fragment, String id, String text) {
        ((EditText) view(activity, fragment, id)).setText(text);
    }

    public static void click(Activity activity, Class<?> fragment, String id) {
        // Idling after the click runs whatever the click posted to the main thread before the test
        // goes on.
        view(activity, fragment, id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void initReportsSuccessToTheGame() throws Exception {
        init();
        // Reads the last /comm/init request because the stub keeps the requests of every earlier
        // test.
        java.util.List<java.util.Map<String, Object>> sent = server.received("/comm/init");
        assertEquals("100177", sent.get(sent.size() - 1).get("appid"));
    }

    //直接挂在TopManager上的监听:初始化成功时配置已在,没有ACTION的页面把登录结果交给它并关闭
    @Test
    public void listenerSeesTheConfigAndALoginWithoutToken() throws Exception {
        init();
        // Clearing TopManager after init() gives a fresh instance, so the listener set below
        // reports that instance's own init.
        Servers.resetSingleton(TopManager.class);
        TopManager.getInstance().setSDKListener(new PlatformBindTop(callback) {
            @Override
            public void onResult(int code, String msg) {
                // Records whether isInit() is already true at the moment the result is reported.
                callback.results.add(code + ":" + TopManager.getInstance().isInit());
            }

            @Override
            public void onLoginResult(int code, TopToken token) {
                callback.results.add("listener:" + code);
            }
        });
        TopManager.getInstance().initTopSDK(game);
        // More than one entry means onResult has run after the "init:1" that init() left in the
        // list.
        Servers.waitFor(() -> callback.results.size() > 1);
        // An intent with no ACTION extra makes the activity finish at once and report login code 5
        // to the listener, which gives the third entry of the expected list.
        YZXCoreActivity core = Robolectric.buildActivity(YZXCoreActivity.class, new Intent(game, YZXCoreActivity.class)).setup().get();
        assertTrue(core.isFinishing());
        assertEquals("[init:1, 1:true, listener:5]", callback.results.toString());
    }

    @Test
    public void initWithoutNetworkShowsDialogAndSendsNothing() throws Exception {
        int before = server.received("/comm/init").size();
        // With no active network, the device looks offline.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        YZXTopSDK.getInstance().initSDK(game, callback);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(SDKRes.getId(game, "yzx_top_dialog_content"));
        assertTrue(content.getText().toString().contains("无网络"));
        // The request count is unchanged and no callback fired, so the offline check stops init
        // before any request is sent.
        assertEquals(before, server.received("/comm/init").size());
        assertTrue(callback.results.isEmpty());
    }

    @Test
    public void phoneCodeLoginGivesTheGameTheServersOpenid() throws Exception {
        init();
        YZXCoreActivity core = openLogin();
        Class<?> screen = FragmentLoginAccountPhoneCode.class;
        type(core, screen, "yzx_top_account_to_name", "13800138000");
        click(core, screen, "yzx_top_account_phone_to_code_get");
        // Waits until the stub has issued a code for this number, which shows the get-code click
        // reached the server.
        Servers.waitFor(() -> server.codeFor("13800138000") != null);
        type(core, screen, "yzx_top_account_phone_to_code", server.codeFor("13800138000"));
        click(core, screen, "yzx_top_account_phone_to_submit");
        Servers.waitFor(() -> callback.results.contains("login:4"));
        assertEquals("13800138000", callback.token.getUsername());
        // The username is the phone number itself, and the openid comes from the server with the
        // prefix "op". The core activity closes after a successful login.
        assertTrue(callback.token.getOpenid().startsWith("op"));
        assertTrue(core.isFinishing());
    }

    @Test
    public void codeOfWrongLengthIsRefusedWithoutRequest() throws Exception {
        init();
        YZXCoreActivity core = openLogin();
        Class<?> screen = FragmentLoginAccountPhoneCode.class;
        type(core, screen, "yzx_top_account_to_name", "13800138001");
        // A three-digit code is refused on the client with a toast. Because this phone number is
        // unused elsewhere, the check proves no login request was sent for it.
        type(core, screen, "yzx_top_account_phone_to_code", "123");
        click(core, screen, "yzx_top_account_phone_to_submit");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/user/loginphone").stream().noneMatch(r -> "13800138001".equals(r.get("phone"))));
    }

    private YZXCoreActivity openAccountLogin(String name, String password) throws Exception {
        // Registers the account directly on the stub before init. It then switches from the
        // phone-code screen to the account screen with the to-account button.
        Servers.post("/user/register", "{\"account\":\"" + name + "\",\"password\":\"" + password + "\"}");
        init();
        YZXCoreActivity core = openLogin();
        click(core, FragmentLoginAccountPhoneCode.class, "yzx_top_account_to_account");
        return core;
    }

    @Test
    public void accountLoginGivesTheGameTheUser() throws Exception {
        YZXCoreActivity core = openAccountLogin("player01", "abc12345");
        Class<?> screen = FragmentLoginAccount.class;
        type(core, screen, "yzx_top_account_to_name", "player01");
        type(core, screen, "yzx_top_account_to_pw", "abc12345");
        click(core, screen, "yzx_top_account_to_submit");
        Servers.waitFor(() -> callback.results.contains("login:4"));
        assertEquals("player01", callback.token.getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // Uses a different account name from the one accountLoginGivesTheGameTheUser registers.
        YZXCoreActivity core = openAccountLogin("player02", "abc12345");
        Class<?> screen = FragmentLoginAccount.class;
        type(core, screen, "yzx_top_account_to_name", "player02");
        type(core, screen, "yzx_top_account_to_pw", "abc99999");
        click(core, screen, "yzx_top_account_to_submit");
        // The toast text is the server's msg, and no login result of any code reaches the game.
        Servers.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(callback.results.stream().noneMatch(r -> r.startsWith("login")));
    }
}
