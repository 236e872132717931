/*
 * Runs WebviewActivityDologin end to end against the in-memory PlatformServer. It first checks
 * that the page's Login call gets no answer before sign-in. After init succeeds, a login screen is
 * started and a phone login is completed. The test then expects the game URL returned by comm/init
 * to be loaded and Login to answer with the platform openid and channel id. Last, it checks that a
 * link to another site is sent out as an intent instead of being loaded in the game page.
 */
package com.synofen.game;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.core.sdk.Servers;
import com.ixdato.DWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.PlatformServer;

import static com.synofen.game.H5ShellTest.answer;
import static com.synofen.game.H5ShellTest.call;
import static com.synofen.game.H5ShellTest.link;
import static com.synofen.game.H5ShellTest.waitAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityDologinTest {

    @Test
    @Config(shadows = H5ShellTest.CountingWebView.class)
    public void logsInAfterInitThenLoadsTheGameAndAnswersLoginFromTheToken() throws Exception {
        // A fresh server starts with an empty openid map, so openid() numbers the first SDK user
        // "pf" + (10001 + 0) = pf10001.
        Servers.resetPlatform();
        PlatformServer platform = Servers.platform();
        WebviewActivityDologin activity;
        //平台的回答等窗口获得焦点后才到, 与真机上的先后相同
        synchronized (platform) {
            // PlatformServer.handle computes each answer inside synchronized(this), so holding its
            // monitor keeps any request from being answered until setup and focus are done.
            activity = Robolectric.buildActivity(WebviewActivityDologin.class).setup().windowFocusChanged(true).get();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView page = (WebView) ((DWebView) content.getChildAt(0)).getView();
        //还没有登录: 页面的 Login 没有回答
        call(page, "Login", null, "cb_login");
        // Null means no JavaScript was evaluated, so no callback reached the page.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
        //初始化成功后自动打开登录页
        Servers.waitFor(() -> {
            // Each poll moves the main looper clock forward 100 ms so delayed tasks can run, and
            // stops once a started activity, the login screen, is queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Servers.phoneLogin(activity, "13900139004");
        // url() already ends with "/", so this matches the gameurl that comm/init returns.
        Servers.waitFor(() -> (platform.url() + "game/index.html").equals(shadowOf(page).getLastLoadedUrl()));
        call(page, "Login", null, "cb_login");
        waitAnswer(page, "cb_login");
        JSONObject a = answer(page, "cb_login");
        assertEquals(1, a.getInt("status"));
        // user/login copies the request's channelid back unchanged.
        assertEquals("pf10001", a.getJSONObject("data").getString("openid"));
        assertEquals("10001", a.getJSONObject("data").getString("channelid"));
        assertEquals(Boolean.FALSE, H5ShellTest.CountingWebView.debugging);
        //别的网站的链接不在游戏页中打开
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("https://other.example/a"));
        // The last loaded URL is unchanged, so the foreign link never replaced the game page.
        assertEquals(platform.url() + "game/index.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://other.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
