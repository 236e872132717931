/*
 * Robolectric tests of the H5 game shell, WebviewActivity with its DWebView, driven as if by page
 * script. Setup builds the activity and waits until it has loaded the game page from the platform
 * stub. call invokes the "_dsbridge" JavaScript interface by reflection, passing a JSON argument
 * with the data and an optional callback stub name. answer and waitAnswer then read the reply the
 * shell evaluates back into the page, which has the form stub(jsonString);delete window.stub;.
 * Tests cover init, login, pay, saving data, small bridge calls, logout reloads, link handling,
 * pause and resume messages, and the back-key exit dialog.
 */
package com.synofen.game;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.core.sdk.Servers;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentPay;
import com.core.sdk.ui.fragment.FragmentPayWeb;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.ixdato.DWebView;
import com.synofen.game.h5.WebviewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.AccountServer;
import stubs.PlatformServer;

import static com.core.sdk.YZXTopSDKTest.click;
import static com.core.sdk.YZXTopSDKTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ShellTest {

    private AccountServer account;
    private PlatformServer platform;
    private ActivityController<WebviewActivity> controller;
    private WebviewActivity web;
    private WebView page;
    private String gameUrl;

    @Before
    public void setUp() throws Exception {
        Servers.resetPlatform();
        account = Servers.account();
        platform = Servers.platform();
        // setup() moves the activity through create, start and resume. The controller is kept so
        // pauseResumeAndBack can drive the lifecycle later.
        controller = Robolectric.buildActivity(WebviewActivity.class).setup();
        web = controller.get();
        page = (WebView) ((DWebView) web.findViewById(SDKRes.getId(web, "web"))).getView();
        gameUrl = platform.url() + "game/index.html";
        // Tests start only once the game page URL has been loaded, so later getLastLoadedUrl
        // checks compare against a known value.
        Servers.waitFor(() -> gameUrl.equals(shadowOf(page).getLastLoadedUrl()));
    }

    //页面脚本经 _dsbridge.call 调用 SDK
    static String call(WebView page, String method, Object data, String stub) throws Exception {
        // data can be null, a String or a JSONObject. JSONObject.put removes the key when the
        // value is null, so a null data leaves "data" out of the argument entirely.
        JSONObject arg = new JSONObject().put("data", data);
        if (stub != null) {
            // _dscbstub names the page-side callback. Without it, the test has only the string
            // that call returns.
            arg.put("_dscbstub", stub);
        }
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        // The method is looked up on the runtime class and made accessible, so it can be invoked
        // even if its declaring class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // Returns the bridge's immediate reply, for example {"code":0} for a known method or
        // {"code":-1} for an unknown one.
        return (String) call.invoke(bridge, method, arg.toString());
    }

    //回调在页面中执行: stub(JSON字符串)
    static JSONObject answer(WebView page, String stub) throws Exception {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // The script must have exactly the form stub( ... );delete window.stub;. On failure the
        // assertion message shows the script.
        assertTrue(js, js.startsWith(stub + "(") && js.endsWith(");delete window." + stub + ";"));
        // The argument is a JSON string literal. Wrapping it as {"v":...} lets JSONObject unescape
        // it, and getString("v") is parsed again as the real answer. For example,
        // cb_x("{\"status\":1}");delete window.cb_x; gives {"status":1}.
        return new JSONObject(new JSONObject("{\"v\":" + js.substring(stub.length() + 1, js.indexOf(");delete")) + "}").getString("v"));
    }

    //等页面收到回调, 其间让主线程的延时任务也走完
    static void waitAnswer(WebView page, String stub) throws Exception {
        Servers.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // String.valueOf turns a null, meaning no script has run yet, into "null". The answer
            // counts as arrived once a script starts with "stub(".
            return String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(stub + "(");
        });
    }

    //页面点了一个链接
    static WebResourceRequest link(String url) {
        // getUrl returns the parsed URL, any method returning boolean returns true (such as
        // isForMainFrame), and every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getReturnType() == boolean.class ? (Object) true : null);
    }

    private void login() throws Exception {
        // Sends Login with no data. The reply to cb_login comes once the phone login screen is
        // completed.
        call(page, "Login", null, "cb_login");
        Servers.phoneLogin(web, "13900139005");
        waitAnswer(page, "cb_login");
    }

    @Test
    public void initIxdaToTellsTheBridgeAndNetwork() throws Exception {
        // The immediate return is {"code":0}. The actual result arrives later through cb_init.
        assertEquals("{\"code\":0}", call(page, "InitIxdaTo", null, "cb_init"));
        JSONObject a = answer(page, "cb_init");
        assertEquals("AndroidSDKBridge", a.getString("Bridge"));
        //Robolectric 的默认网络是移动网络 EDGE
        assertEquals("2G", a.getString("NetworkType"));
    }

    @Test
    public void loginAnswersThePageWithThePlatformToken() throws Exception {
        login();
        JSONObject a = answer(page, "cb_login");
        // Status 1 means success to the page; the failed-login test expects status 0.
        assertEquals(1, a.getInt("status"));
        assertEquals("登录成功", a.getString("statusText"));
        JSONObject data = a.getJSONObject("data");
        assertTrue(data.getString("openid").startsWith("pf"));
        assertEquals("10001", data.getString("channelid"));
        assertFalse(data.getString("sign").isEmpty());
        assertFalse(data.getString("timestamp").isEmpty());
    }

    @Test
    public void failedLoginAnswersStatus0ReloadsAndInitsAgain() throws Exception {
        //本地保存的登录已失效
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "expired");
        // A baseline for platform init requests. After a failed login the shell is expected to
        // reload the page and init again, which raises this count.
        int inits = platform.received("comm/init/").size();
        call(page, "Login", null, "cb_login");
        // There is no phone login here: the stored "expired" token is expected to make the login
        // fail by itself.
        waitAnswer(page, "cb_login");
        assertEquals(0, answer(page, "cb_login").getInt("status"));
        // Requires exactly one page reload.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        Servers.waitFor(() -> platform.received("comm/init/").size() > inits);
    }

    @Test
    public void paidOrderAnswersStatus1() throws Exception {
        login();
        // The page-style keys (Bill, WareName, RoleLevel and so on) are expected to map onto the
        // order fields of the pay screen.
        call(page, "Pay", new JSONObject("{\"OpenID\":\"o1\",\"Bill\":\"600\",\"ServerID\":\"1\",\"ServerName\":\"s1\","
                + "\"RoleID\":\"r1\",\"RoleName\":\"hero\",\"RoleLevel\":\"3\",\"WareName\":\"600元宝\",\"Count\":\"1\","
                + "\"ExtStr\":\"ext\",\"Signature\":\"sig\"}"), "cb_pay");
        Servers.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent intent = shadowOf(web).getNextStartedActivity();
        // Feeds the started intent to YZXCoreActivity. Clicking the pay button in its FragmentPay
        // then leads to FragmentPayWeb.
        ActivityController<YZXCoreActivity> c = Robolectric.buildActivity(YZXCoreActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        click(c.get(), FragmentPay.class, "yzx_top_pay_pro_to_pay");
        String tag = FragmentPayWeb.class.getName();
        Servers.waitFor(() -> c.get().getFragmentManager().findFragmentByTag(tag) != null);
        // The KEY_EXT value in the fragment's arguments names the order, and markPaid flags that
        // order as paid on the account stub.
        account.markPaid(c.get().getFragmentManager().findFragmentByTag(tag).getArguments().getString(SDKEntity.KEY_EXT));
        //支付网页转向微信, 玩家付款后回来
        WebView pay = (WebView) view(c.get(), FragmentPayWeb.class, "yzx_top_webview");
        // Calling onPageStarted by hand imitates the pay page navigating to its current URL.
        // pause().resume() then brings the pay screen back, after which cb_pay is expected to
        // report success.
        shadowOf(pay).getWebViewClient().onPageStarted(pay, shadowOf(pay).getLastLoadedUrl(), null);
        c.pause().resume();
        waitAnswer(page, "cb_pay");
        JSONObject a = answer(page, "cb_pay");
        assertEquals(1, a.getInt("status"));
        assertEquals("支付成功", a.getString("statusText"));
    }

    @Test
    public void saveDataAnswersSent() throws Exception {
        login();
        call(page, "SaveData", new JSONObject("{\"ServerID\":\"1\",\"ServerName\":\"s1\",\"RoleID\":\"r1\","
                + "\"RoleName\":\"hero\",\"RoleLevel\":\"3\",\"DataType\":\"2\",\"MoneyNum\":\"100\"}"), "cb_save");
        waitAnswer(page, "cb_save");
        JSONObject a = answer(page, "cb_save");
        assertEquals(1, a.getInt("status"));
        assertEquals("发送成功", a.getString("statusText"));
        // The saved role must reach the platform stub as a user/collinfo/ request carrying the
        // rolename.
        List<Map<String, Object>> sent = platform.received("user/collinfo/");
        assertEquals("hero", sent.get(sent.size() - 1).get("rolename"));
    }

    @Test
    public void smallCallsOfThePage() throws Exception {
        // IsHasMethod answers 200 for a method the shell supports and -200 for one it lacks.
        call(page, "IsHasMethod", new JSONObject().put("MethodName", "Pay"), "cb_has");
        assertEquals(200, answer(page, "cb_has").getInt("status"));
        call(page, "IsHasMethod", new JSONObject().put("MethodName", "Share"), "cb_has");
        assertEquals(-200, answer(page, "cb_has").getInt("status"));
        // An unknown method with no stub gets only the immediate {"code":-1} reply.
        assertEquals("{\"code\":-1}", call(page, "NoSuchMethod", null, null));
        // Toast takes a bare string as its data, not an object.
        call(page, "Toast", "你好", null);
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // Light 1 sets FLAG_KEEP_SCREEN_ON on the window and Light 0 clears it. The bitmask checks
        // that one flag only.
        call(page, "SetScreen", new JSONObject().put("Light", 1), null);
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertTrue((web.getWindow().getAttributes().flags & keepOn) != 0);
        call(page, "SetScreen", new JSONObject().put("Light", 0), null);
        assertEquals(0, web.getWindow().getAttributes().flags & keepOn);
        //本渠道没有切换账号: 什么也不发生
        assertEquals("{\"code\":0}", call(page, "SwitchAccount", null, null));
        // Idles so that any posted activity start would show up; none is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void logoutLoadsTheGameAgain() throws Exception {
        login();
        //玩家在游戏里去了另一页
        page.loadUrl(platform.url() + "game/other.html");
        // The page has moved to other.html, so getLastLoadedUrl can equal gameUrl again only if
        // Logout reloads the game page.
        call(page, "Logout", null, null);
        Servers.waitFor(() -> gameUrl.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void linksToOtherSitesGoToTheSystemNotTheGameView() {
        String other = platform.url() + "game/other.html";
        // shouldOverrideUrlLoading returns true for a link on the platform host, and the link is
        // loaded into the game view itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link(other)));
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
        // It also returns true for a link to another host, but the game view keeps its last URL
        // and the link leaves through a started activity.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("https://other.example/a")));
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
        // The foreign URL becomes the data string of the started intent.
        assertEquals("https://other.example/a", shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(shadows = CountingWebView.class)
    public void releaseBuildLeavesWebDebuggingOff() {
        // The value must be FALSE, not null, so the shell has to call
        // setWebContentsDebuggingEnabled(false) explicitly.
        assertEquals(Boolean.FALSE, CountingWebView.debugging);
    }

    //记下页面执行过的每段脚本, 以及是否打开了网页调试
    @Implements(WebView.class)
    public static class CountingWebView extends ShadowWebView {
        /**
         * This list is never cleared. The counting test filters by its own stub name cb_again, so
         * other scripts in the list do not count.
         */
        static final List<String> scripts = new ArrayList<>();
        /**
         * Boxed so that null means the setter was never called.
         */
        static Boolean debugging;

        /**
         * Shadows the static WebView.setWebContentsDebuggingEnabled. It records the flag instead
         * of applying it.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Records the script first, then lets ShadowWebView keep its own last-evaluated
            // script, so answer() still works under this shadow.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    //让还在路上的请求和回调都走完
    private static void settle() throws Exception {
        // Ten rounds of 100 ms of looper time plus 50 ms of real sleep: about 1 s simulated and
        // 0.5 s of wall time, so background requests and main-thread posts can interleave.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    @Config(shadows = CountingWebView.class)
    public void loginAfterLogoutLogsInAndAnswersOnce() throws Exception {
        login();
        // A baseline, because logout is expected to trigger a fresh platform init.
        int inits = platform.received("comm/init/").size();
        call(page, "Logout", null, null);
        Servers.waitFor(() -> platform.received("comm/init/").size() > inits);
        // settle() lets late work from the first session finish before logins are counted.
        settle();
        int logins = platform.received("user/login/").size();
        call(page, "Login", null, "cb_again");
        Servers.phoneLogin(web, "13900139006");
        waitAnswer(page, "cb_again");
        settle();
        // Requires exactly one new login request and exactly one cb_again reply, so the second
        // login neither sends twice nor answers the page twice.
        assertEquals(logins + 1, platform.received("user/login/").size());
        assertEquals(1, CountingWebView.scripts.stream().filter(js -> js.startsWith("cb_again(")).count());
    }

    @Test
    public void pauseResumeAndBack() throws Exception {
        controller.pause();
        // Pausing is expected to post a HandlePauseAudio message into the page.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"handlerName\":\"HandlePauseAudio\""));
        controller.resume();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window._handleMessageFromNative({") && js.contains("\"handlerName\":\"HandleResumeAudio\""));
        //页面经 _dsb.returnValue 回答
        int id = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getInt("callbackId");
        // The callbackId comes from the JSON between the first '(' and the last ')' of the resume
        // message. Returning data 0 for that id through _dsb.returnValue yields {"code":0}.
        assertEquals("{\"code\":0}", call(page, "_dsb.returnValue", new JSONObject().put("id", id).put("data", 0), null));
        // The back key is expected to open the exit dialog, which is read after idling.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("真的要退出游戏嘛", ((TextView) dialog.findViewById(SDKRes.getId(web, "yzx_top_dialog_content"))).getText().toString());
    }
}
