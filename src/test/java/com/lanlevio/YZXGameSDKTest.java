/*
 * End-to-end Robolectric tests of the YZXGameSDK facade against the account and platform stub
 * servers. Each test starts from a reset platform, a plain Activity acting as the game, and a
 * fresh RecordingInitCallback. The init and login helpers chain together, so a test can begin
 * already initialised or already logged in. Tests then drive the SDK, wait on callback tags or
 * server requests, and compare what the game received with what the stubs logged; this covers the
 * token, the pay intent, toasts and dialogs.
 */
package com.lanlevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.core.sdk.Servers;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayModule;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.ixdato.DWebView;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsPlugin;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.imlp.pay.DefaultPay;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.PhoneUtil;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;
import com.synofen.game.h5.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.AccountServer;
import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YZXGameSDKTest {

    private AccountServer account;
    private PlatformServer platform;
    private Activity game;
    private RecordingInitCallback callback;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the stubs are fetched, so account and platform refer to the state
        // this test starts from.
        Servers.resetPlatform();
        account = Servers.account();
        platform = Servers.platform();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        callback = new RecordingInitCallback();
    }

    private void init() throws Exception {
        YZXGameSDK.getInstance().init(game, callback);
        // Init reports back asynchronously. "init:1" is the success tag;
        // initErrorCodeGivesTheFailureToast waits for "init:2" instead.
        Servers.waitFor(() -> callback.results.contains("init:1"));
    }

    private void login() throws Exception {
        init();
        YZXGameSDK.getInstance().login(game);
        // Fills in the phone login screen with a test number. Code 4 is the login tag this flow
        // waits for.
        Servers.phoneLogin(game, "13900139000");
        Servers.waitFor(() -> callback.results.contains("login:4"));
    }

    /**
     * Returns the request a stub logged most recently. An empty list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private static Map<String, Object> last(List<Map<String, Object>> requests) {
        return requests.get(requests.size() - 1);
    }

    @Test
    public void splashHandsOverToTheGameWhichLoadsTheGameUrl() throws Exception {
        // This is the plain YZXSplashActivity, with no subclass. It is expected to start
        // WebviewActivity and finish.
        YZXSplashActivity splash = Robolectric.buildActivity(YZXSplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The forwarded intent is passed to a real WebviewActivity, so the whole hand-off runs,
        // including the init requests to both servers.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The WebView comes from DWebView.getView(), and its shadow records the last URL that was
        // loaded.
        WebView view = (WebView) ((DWebView) web.findViewById(SDKRes.getId(web, "web"))).getView();
        Servers.waitFor(() -> (platform.url() + "game/index.html").equals(shadowOf(view).getLastLoadedUrl()));
        // The two stubs log paths in different forms: "comm/init/" on the platform and
        // "/comm/init" on the account server.
        assertFalse(platform.received("comm/init/").isEmpty());
        assertFalse(account.received("/comm/init").isEmpty());
    }

    @Test
    public void initErrorCodeGivesTheFailureToast() throws Exception {
        // Makes the platform stub answer init with status 500. The finally block sets 200 back
        // even if an assertion fails.
        platform.initError(500);
        try {
            YZXGameSDK.getInstance().init(game, callback);
            Servers.waitFor(() -> callback.results.contains("init:2"));
            assertEquals("初始化错误,请检查您的基本参数是否配置正确", ShadowToast.getTextOfLatestToast());
        } finally {
            platform.initError(200);
        }
    }

    @Test
    public void loginGivesTheGameThePlatformToken() throws Exception {
        // Both singletons are cleared before the TelephonyManager shadow is given its device id.
        // The login request is then built from this test's values, so the IMEI check holds.
        Servers.resetSingleton(PhoneUtil.class);
        Servers.resetSingleton(ParameterMap.class);
        shadowOf(game.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000001");
        login();
        Map<String, Object> sent = last(platform.received("user/login/"));
        assertEquals("860000000000001", sent.get("imei"));
        // The login request sends the platform user id as openid. The token handed to the game
        // carries a separate openid that starts with "pf".
        assertEquals(callback.token.getSdkUserID(), sent.get("openid"));
        assertTrue(callback.token.getOpenid().startsWith("pf"));
        assertFalse(callback.token.getSign().isEmpty());
        assertFalse(callback.token.getTimeStamp().isEmpty());
        assertEquals("10001", callback.token.getChannelid());
    }

    @Test
    public void loginWithoutAListenerStillKeepsTheToken() throws Exception {
        // Calls onLoginResult directly, with no init and no game callback, and a token whose only
        // field set is the sdk user id. The token must still be stored.
        YZXSDK.getInstance().setActivity(game);
        NTToken token = new NTToken();
        token.setSdkUserID("u1");
        YZXSDK.getInstance().onLoginResult(token);
        // Waits on isLogin() because the token is checked only once the login state has been set.
        Servers.waitFor(() -> YZXSDK.getInstance().isLogin());
        assertTrue(YZXSDK.getInstance().getNTToken().getOpenid().startsWith("pf"));
    }

    @Test
    public void submitExtraDataReachesBothServers() throws Exception {
        login();
        YZXAnalyticsParams role = new YZXAnalyticsParams();
        role.setServerid("1");
        role.setServername("s1");
        role.setRoleid("r1");
        role.setRolename("hero");
        role.setRolelevel("3");
        role.setType("2");
        YZXGameSDK.getInstance().submitExtraData(role);
        // Waits for both the submit tag and the account server's /user/collinfo request, because
        // the assertions below read from both stubs.
        Servers.waitFor(() -> callback.results.contains("submit:37") && !account.received("/user/collinfo").isEmpty());
        assertEquals("hero", last(platform.received("user/collinfo/")).get("rolename"));
        assertEquals("r1", last(account.received("/user/collinfo")).get("roleid"));
    }

    @Test
    public void payOpensThePayScreenWithThePlatformOrder() throws Exception {
        login();
        YZXPayParams params = new YZXPayParams();
        params.setProductName("600元宝");
        params.setPrice(600);
        params.setBuyNum(1);
        params.setServerId("1");
        params.setServerName("s1");
        params.setRoleId("r1");
        params.setRoleName("hero");
        params.setRoleLevel(3);
        params.setExtension1("ext");
        params.setSign("sig");
        YZXGameSDK.getInstance().pay(game, params);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can take
        // it on the next line.
        Servers.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("ACTION_TO_PAY", intent.getStringExtra("ACTION"));
        // The order travels as JSON under SDKEntity.KEY_DATA. A price of 600 arrives as the
        // paybill string "600".
        PayModule pay = SDKGsonUtil.GsonToBean(intent.getStringExtra(SDKEntity.KEY_DATA), PayModule.class);
        assertEquals("600", pay.getPaybill());
        // The warename on the pay screen must equal the one the platform stub received at
        // pay/dopay/, which ties the screen to that platform order.
        assertEquals(last(platform.received("pay/dopay/")).get("warename"), pay.getWarename());

        //无渠道支付插件时的默认实现：弹框提示下单结果
        new DefaultPay().pay(params);
        // Called with the same params. The alert dialog shows after the call returns, so the test
        // waits for it.
        Servers.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void payBeforeLoginIsRejected() throws Exception {
        init();
        // Taken as a baseline so the check below measures growth, not an absolute count.
        int orders = platform.received("pay/dopay/").size();
        // Empty params and no login. The SDK is expected to refuse before it places an order or
        // starts the pay screen.
        YZXGameSDK.getInstance().pay(game, new YZXPayParams());
        // Runs posted main-thread work, so a late activity start would be seen by the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(orders, platform.received("pay/dopay/").size());
    }

    @Test
    public void finishLevelIsRecordedAsAFinish() throws Exception {
        init();
        List<String> calls = new ArrayList<>();
        // Uses reflection to replace the analyticsPlugin field of the YZXAnalytics singleton with
        // a dynamic proxy. The proxy logs each call as name:firstArg and returns null.
        Field plugin = YZXAnalytics.class.getDeclaredField("analyticsPlugin");
        plugin.setAccessible(true);
        plugin.set(YZXAnalytics.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YZXAnalyticsPlugin.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + ":" + args[0]);
                    return null;
                }));
        // analyticsinishLevel("3") must reach the plugin as exactly one call, finishLevel with
        // argument "3".
        YZXGameSDK.getInstance().analyticsinishLevel("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("finishLevel:3"), calls);
    }

    @Test
    public void logoutAndExit() throws Exception {
        login();
        YZXGameSDK.getInstance().logOut();
        Servers.waitFor(() -> callback.results.contains("logout"));
        YZXGameSDK.getInstance().exit();
        // Idles the looper so the exit dialog is showing before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(SDKRes.getId(game, "yzx_top_dialog_content"));
        assertEquals("真的要退出游戏嘛", content.getText().toString());
        // Pressing cancel must close the dialog and leave the game activity unfinished.
        dialog.findViewById(SDKRes.getId(game, "yzx_top_dialog_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void showAuthenticationWhileLoggedInSaysNotSupported() throws Exception {
        login();
        // While logged in, showAuthentication is expected to show a toast saying it is not
        // supported.
        YZXGameSDK.getInstance().showAuthentication(game);
        assertEquals("暂时不支持主动调用实名认证,请隐藏游戏相关按钮", ShadowToast.getTextOfLatestToast());
    }
}
