/*
 * Checks the notices and limits the platform stub can switch on: a notice at init, a registration
 * limit at login, a payment limit tip, and payment through an in-app web page. Each test starts
 * from reset platform singletons, a fresh game activity and a new recording callback. The stub's
 * settings are cleared afterwards because the same stub serves every test class in the JVM.
 * Dialogs are found by fragment tag once they appear, and their texts by resource name.
 */
package com.lanlevio;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.core.sdk.Servers;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformNoticeTest {

    private PlatformServer platform;
    private Activity game;
    private RecordingInitCallback callback;

    @Before
    public void setUp() throws Exception {
        Servers.resetPlatform();
        platform = Servers.platform();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        callback = new RecordingInitCallback();
    }

    @After
    public void tearDown() {
        // The stub lives for the whole JVM, so every switch is turned off here; otherwise a later
        // test would meet this one's notice or limits.
        platform.notice(null, null, 0);
        platform.regLimit(null);
        platform.payLimit(null);
        platform.payChange(false);
    }

    private DialogFragment dialog(String tag) throws Exception {
        // Waits until a fragment with this tag is added, then casts it. Anything other than a
        // DialogFragment under the tag throws ClassCastException.
        Servers.waitFor(() -> game.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) game.getFragmentManager().findFragmentByTag(tag);
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(SDKRes.getId(game, id))).getText().toString();
    }

    /**
     * Init must report 1 before login starts, and this phone number is used only by this class.
     */
    private void login() throws Exception {
        YZXGameSDK.getInstance().init(game, callback);
        Servers.waitFor(() -> callback.results.contains("init:1"));
        YZXGameSDK.getInstance().login(game);
        Servers.phoneLogin(game, "13900139003");
    }

    private void pay() {
        // Only the product name, price, buy count and role name are set on the params.
        YZXPayParams params = new YZXPayParams();
        params.setProductName("600元宝");
        params.setPrice(600);
        params.setBuyNum(1);
        params.setRoleName("hero");
        YZXGameSDK.getInstance().pay(game, params);
    }

    @Test
    public void initNoticeGoesOnWithTheGameOnItsButton() throws Exception {
        // With the last argument 1, the notice keeps its submit button. Init reports nothing to
        // the game until that button is pressed.
        platform.notice("公告", "停服维护", 1);
        YZXGameSDK.getInstance().init(game, callback);
        View notice = dialog("notice").getView();
        assertEquals("公告", text(notice, "mf_yzx_top_notice_title"));
        assertEquals("停服维护", text(notice, "mf_yzx_top_notice_content"));
        assertTrue(callback.results.isEmpty());
        notice.findViewById(SDKRes.getId(game, "mf_yzx_top_notice_submit")).performClick();
        Servers.waitFor(() -> callback.results.contains("init:1"));
        // Once the button is pressed, both code 1 and code 41 reach the callback.
        assertTrue(callback.results.contains("init:41"));

        // The singletons and activity are fresh, but the callback is reused; only the dialog is
        // checked after this.
        Servers.resetPlatform();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        platform.notice("公告", "不可关闭", 0);
        YZXGameSDK.getInstance().init(game, callback);
        notice = dialog("notice").getView();
        // With 0, the submit button is GONE, so this notice offers no button to go on.
        assertEquals(View.GONE, notice.findViewById(SDKRes.getId(game, "mf_yzx_top_notice_submit")).getVisibility());
    }

    @Test
    public void regLimitShowsTheTipInsteadOfLogin() throws Exception {
        // The limit is set before login, so the tip appears in place of a login result.
        platform.regLimit("暂停注册");
        login();
        View notice = dialog("notice").getView();
        assertEquals("暂停注册", text(notice, "mf_yzx_top_notice_content"));
        assertEquals(View.GONE, notice.findViewById(SDKRes.getId(game, "mf_yzx_top_notice_submit")).getVisibility());
        assertFalse(callback.results.contains("login:4"));
    }

    @Test
    public void payLimitTipAndWebPay() throws Exception {
        login();
        Servers.waitFor(() -> callback.results.contains("login:4"));
        // The limit is switched on only after a successful login, so it applies to the payment
        // alone.
        platform.payLimit("暂停充值");
        pay();
        DialogFragment limit = dialog("notice");
        assertEquals("暂停充值", text(limit.getView(), "mf_yzx_top_notice_content"));
        // Pressing submit on the tip removes the dialog fragment.
        limit.getView().findViewById(SDKRes.getId(game, "mf_yzx_top_notice_submit")).performClick();
        Servers.waitFor(() -> !limit.isAdded());

        platform.payLimit(null);
        // With the limit cleared and payChange on, payment opens a "pay" dialog holding a web view
        // instead of starting an activity.
        platform.payChange(true);
        pay();
        WebView web = dialog("pay").getView().findViewById(SDKRes.getId(game, "pay_webview"));
        // The page is served from the platform stub's pay/h5/PF path, and mixed HTTP content is
        // never allowed in it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(platform.url() + "pay/h5/PF"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertNull(shadowOf(game).getNextStartedActivity());
        // The two app-scheme links are intercepted and handed to the system as ACTION_VIEW intents
        // that carry the same URL.
        for (String url : new String[]{"weixin://wap/pay?x=1", "alipays://platformapi/startapp?x=1"}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // This https page is loaded inside the web view itself, with the fixed Referer header the
        // assertion below expects.
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?x=1";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tenpay));
        assertEquals(tenpay, shadowOf(web).getLastLoadedUrl());
        assertEquals(Collections.singletonMap("Referer", "https://h5.pay.example"), shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
