/*
 * Robolectric tests for the SDK payment flow, from pay() to the result code the game receives.
 * openPay runs init and logs in a freshly registered user by saving its token directly. It then
 * calls pay with a fixed 60-diamond order and builds the ACTION_TO_PAY activity. toPayWeb presses
 * pay and waits for the web fragment that appears after the server order. The tests follow WeChat
 * and Alipay links out of the WebView, pause and resume the activity to trigger the order query,
 * and read the last callback entry. Other tests change the auth or paylist init data and restore
 * it in finally blocks.
 */
package com.core.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentIdentityVerification;
import com.core.sdk.ui.fragment.FragmentPay;
import com.core.sdk.ui.fragment.FragmentPayWeb;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.core.sdk.YZXTopSDKTest.click;
import static com.core.sdk.YZXTopSDKTest.type;
import static com.core.sdk.YZXTopSDKTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AccountGame {

    //以服务器注册返回的用户登录,与登录页收到结果时相同
    private void login() throws Exception {
        // nanoTime modulo 10^9 appends up to nine digits, for example pay123456789, so repeated
        // logins register under varying account names.
        String json = Servers.post("/user/register",
                "{\"account\":\"pay" + System.nanoTime() % 1000000000 + "\",\"password\":\"abc12345\"}");
        // Skips the login screens entirely. The token saved here is the one pay() checks and whose
        // openid dopay must send.
        TopManager.getInstance().saveUserToken(SDKGsonUtil.GsonToBean(json, TopUserBean.class));
    }

    private void pay() {
        PayModule pay = new PayModule();
        pay.setWarename("60钻石");
        pay.setCount("1");
        // paybill 600 is expected on screen as ￥ 6.0 and is sent to dopay unchanged as "600".
        pay.setPaybill("600");
        pay.setServerid("1");
        pay.setRoleid("r1");
        YZXTopSDK.getInstance().pay(game, pay);
        // Idles so any screen start or immediate callback posted by pay() has happened before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<YZXCoreActivity> open(Intent intent) {
        ActivityController<YZXCoreActivity> c = Robolectric.buildActivity(YZXCoreActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private ActivityController<YZXCoreActivity> openPay() throws Exception {
        init();
        login();
        pay();
        // pay() starts the SDK activity from the game, and its intent must carry ACTION_TO_PAY
        // before it is built.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("ACTION_TO_PAY", intent.getStringExtra("ACTION"));
        return open(intent);
    }

    private static String text(Activity a, Class<?> screen, String id) {
        return ((TextView) view(a, screen, id)).getText().toString();
    }

    //安全支付: 等服务器下单后打开支付网页
    private FragmentPayWeb toPayWeb(YZXCoreActivity core) throws Exception {
        click(core, FragmentPay.class, "yzx_top_pay_pro_to_pay");
        String tag = FragmentPayWeb.class.getName();
        // The web fragment is added only after the server order returns, so the test waits on its
        // tag, which is the class name.
        Servers.waitFor(() -> core.getFragmentManager().findFragmentByTag(tag) != null);
        return (FragmentPayWeb) core.getFragmentManager().findFragmentByTag(tag);
    }

    private Map<String, Object> lastDopay() {
        // Precondition: at least one dopay request has been received; otherwise index -1 throws.
        List<Map<String, Object>> sent = server.received("/pay/dopay");
        return sent.get(sent.size() - 1);
    }

    //玩家从支付应用回来后查询订单,等结果页的延时关闭
    private void comeBack(ActivityController<YZXCoreActivity> c, String message) throws Exception {
        // Pausing and then resuming plays the player coming back from the payment app. The resumed
        // screen queries the order and shows the given message.
        c.pause().resume();
        Servers.waitFor(() -> message.equals(text(c.get(), FragmentPayWeb.class, "yzx_top_pay_loading_tv")));
        // Two seconds of looper time cover the result page's delayed close before the callback and
        // finishing are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void dialogButton(String content, String button) {
        // Requires the latest dialog to be showing with the given content text, then clicks a
        // button by its resource name, for example yzx_top_dialog_cancel or yzx_top_dialog_submit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(content, ((TextView) dialog.findViewById(SDKRes.getId(dialog.getContext(), "yzx_top_dialog_content"))).getText());
        dialog.findViewById(SDKRes.getId(dialog.getContext(), button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        // Returns the newest callback entry; throws when nothing has been recorded.
        return callback.results.get(callback.results.size() - 1);
    }

    @Test
    public void paidWeChatOrderGivesTheGame10() throws Exception {
        ActivityController<YZXCoreActivity> c = openPay();
        YZXCoreActivity core = c.get();
        // With the default paylist both methods are shown, and 600 appears as ￥ 6.0.
        assertEquals("￥ 6.0", text(core, FragmentPay.class, "yzx_top_pay_pro_price"));
        assertEquals("60钻石", text(core, FragmentPay.class, "yzx_top_pay_pro_name"));
        assertEquals(View.VISIBLE, view(core, FragmentPay.class, "yzx_top_pay_pro_wx_ll").getVisibility());
        assertEquals(View.VISIBLE, view(core, FragmentPay.class, "yzx_top_pay_pro_zfb_ll").getVisibility());
        FragmentPayWeb web = toPayWeb(core);
        Map<String, Object> sent = lastDopay();
        // WeChat is selected without any click and is sent as type 103; Alipay is sent as 105 in
        // the tests below.
        assertEquals(103, ((Number) sent.get("type")).intValue());
        assertEquals("rd.paysdk.example://", sent.get("redirecturl"));
        assertEquals("600", sent.get("paybill"));
        assertEquals(TopManager.getInstance().getToken().getOpenid(), sent.get("openid"));
        WebView webView = (WebView) view(core, FragmentPayWeb.class, "yzx_top_webview");
        // The pay WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        String link = shadowOf(webView).getLastLoadedUrl();
        assertTrue(link, link.startsWith("weixin://"));
        //网页开始加载微信链接时交给系统
        shadowOf(webView).getWebViewClient().onPageStarted(webView, link, null);
        Intent wx = shadowOf(core).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertEquals(link, wx.getDataString());
        // Marks the order paid on the server, using the id passed to the web fragment under
        // KEY_EXT, so the query after resume finds it paid.
        server.markPaid(web.getArguments().getString(SDKEntity.KEY_EXT));
        comeBack(c, "订单已到账,请返回游戏查看");
        // A paid order ends with pay:10 and the pay activity finishing.
        assertEquals("pay:10", last());
        assertTrue(core.isFinishing());
    }

    @Test
    public void unpaidAlipayOrderGivesTheGame11() throws Exception {
        ActivityController<YZXCoreActivity> c = openPay();
        YZXCoreActivity core = c.get();
        // Selecting Alipay shows its tick and hides the WeChat one.
        click(core, FragmentPay.class, "yzx_top_pay_pro_zfb");
        assertEquals(View.VISIBLE, view(core, FragmentPay.class, "yzx_top_pay_pro_zfb_select").getVisibility());
        assertEquals(View.GONE, view(core, FragmentPay.class, "yzx_top_pay_pro_wx_select").getVisibility());
        toPayWeb(core);
        assertEquals(105, ((Number) lastDopay().get("type")).intValue());
        WebView webView = (WebView) view(core, FragmentPayWeb.class, "yzx_top_webview");
        // Alipay is loaded as HTML data containing a form, and the form's action URL is pulled out
        // of it.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertTrue(action.find());
        //表单提交到的页面转向支付宝应用
        String page = new String(new URL(action.group(1)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher app = Pattern.compile("alipays://[^\"]+").matcher(page);
        assertTrue(page, app.find());
        // The WebView client must claim the alipays link by returning true and open it as the next
        // started activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, app.group()));
        assertEquals(app.group(), shadowOf(core).getNextStartedActivity().getDataString());
        // The order is never marked paid, so the query reports 支付取消 (payment cancelled) and the
        // game gets pay:11.
        comeBack(c, "支付取消");
        assertEquals("pay:11", last());
        assertTrue(core.isFinishing());
    }

    @Test
    public void missingWeChatAppFailsThePayment() throws Exception {
        YZXCoreActivity core = openPay().get();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the weixin link cannot be opened.
        shadowOf(core.getApplication()).checkActivities(true);
        toPayWeb(core);
        WebView webView = (WebView) view(core, FragmentPayWeb.class, "yzx_top_webview");
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        // The screen reports that WeChat is not installed, then closes after one second with
        // pay:11.
        assertEquals("该手机没有安装微信", text(core, FragmentPayWeb.class, "yzx_top_pay_loading_tv"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("pay:11", last());
        assertTrue(core.isFinishing());
    }

    @Test
    public void cancelAsksFirstThenGivesTheGame11() throws Exception {
        YZXCoreActivity core = openPay().get();
        // The close button asks for confirmation before it cancels anything.
        click(core, FragmentPay.class, "yzx_top_guest_phone_in_close");
        dialogButton("是否取消本次支付", "yzx_top_dialog_cancel");
        // Choosing cancel in the dialog keeps the pay screen open and sends no pay result to the
        // game.
        assertFalse(core.isFinishing());
        assertFalse(last().startsWith("pay"));
        //返回键由基础页面交给栈顶页面
        core.getSupportDelegate().onBackPressed();
        // The same dialog, reached through back this time, ends with pay:11 once it is confirmed.
        dialogButton("是否取消本次支付", "yzx_top_dialog_submit");
        assertEquals("pay:11", last());
        assertTrue(core.isFinishing());
    }

    @Test
    public void notLoggedInOrNoAuthListGivesTheGame11() throws Exception {
        // put returns the previous auth value, which the finally block restores.
        Object auth = server.initData().put("auth", new ArrayList<>());
        try {
            init();
            // Not logged in yet, so pay fails at once with pay:11.
            pay();
            assertEquals("pay:11", last());
            login();
            shadowOf(Looper.getMainLooper()).idle();
            // Clears the log so only the second pay's entries are compared.
            callback.results.clear();
            pay();
            // Logged in but with an empty auth list: exactly one pay:11 arrives and no SDK screen
            // is started.
            assertEquals("[pay:11]", callback.results.toString());
            assertNull(shadowOf(game).getNextStartedActivity());
        } finally {
            server.initData().put("auth", auth);
        }
    }

    @Test
    public void noPayMethodButtonDoesNothing() throws Exception {
        // An empty paylist hides both methods and changes the pay button's text.
        Object paylist = server.initData().put("paylist", new ArrayList<>());
        try {
            YZXCoreActivity core = openPay().get();
            assertEquals(View.GONE, view(core, FragmentPay.class, "yzx_top_pay_pro_wx_ll").getVisibility());
            assertEquals(View.GONE, view(core, FragmentPay.class, "yzx_top_pay_pro_zfb_ll").getVisibility());
            View button = view(core, FragmentPay.class, "yzx_top_pay_pro_to_pay");
            assertEquals("暂时无法进行支付操作", ((TextView) button).getText().toString());
            int sent = server.received("/pay/dopay").size();
            //手指点按
            long t = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // No request is expected, so the test sleeps and idles again to leave time for any
            // request that might start.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sent, server.received("/pay/dopay").size());
            // The press sent no dopay request and added no web fragment.
            assertNull(core.getFragmentManager().findFragmentByTag(FragmentPayWeb.class.getName()));
        } finally {
            server.initData().put("paylist", paylist);
        }
    }

    @Test
    public void onlyAlipayOfferedPaysWithAlipay() throws Exception {
        // A paylist holding only type 105 preselects Alipay, and dopay sends 105 without any
        // method click.
        Object paylist = server.initData().put("paylist", new ArrayList<>(List.of(Map.of("type", 105))));
        try {
            YZXCoreActivity core = openPay().get();
            assertEquals(View.VISIBLE, view(core, FragmentPay.class, "yzx_top_pay_pro_zfb_select").getVisibility());
            toPayWeb(core);
            assertEquals(105, ((Number) lastDopay().get("type")).intValue());
        } finally {
            server.initData().put("paylist", paylist);
        }
    }

    //认证配置只有一项(登录时)时,未认证用户照常支付
    @Test
    public void oneEntryAuthListStillOpensThePay() throws Exception {
        @SuppressWarnings("unchecked")
        List<Object> auth = (List<Object>) server.initData().get("auth");
        // Removes the auth entry at index 1, leaving one entry; openPay must still reach the pay
        // screen.
        Object payAuth = auth.remove(1);
        try {
            openPay();
        } finally {
            // Appends the entry again, which returns it to index 1 when the list held two entries.
            auth.add(payAuth);
        }
    }

    @Test
    public void unverifiedUserIsVerifiedBeforePaying() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> payAuth = (Map<String, Object>) ((List<?>) server.initData().get("auth")).get(1);
        // status 1 on the entry at index 1 makes pay require identity verification first; the
        // finally block sets it back to 0.
        payAuth.put("status", 1);
        try {
            init();
            login();
            pay();
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals("ACTION_IDEN", intent.getStringExtra("ACTION"));
            assertEquals("3", intent.getStringExtra(SDKEntity.KEY_DATA));
            YZXCoreActivity core = open(intent).get();
            Class<?> screen = FragmentIdentityVerification.class;
            type(core, screen, "yzx_top_guest_name", "张三");
            type(core, screen, "yzx_top_guest_number", "11010519491231002X");
            click(core, screen, "yzx_top_guest_ver_submit");
            // Verification is complete once the saved token's isauth becomes "1".
            Servers.waitFor(() -> "1".equals(TopManager.getInstance().getToken().getIsauth()));
            dialogButton("身份认证成功,请开始您的游戏体验", "yzx_top_dialog_submit");
            // Confirming the success dialog starts the pay screen from the verification activity,
            // which then finishes.
            Intent toPay = shadowOf(core).getNextStartedActivity();
            assertEquals("ACTION_TO_PAY", toPay.getStringExtra("ACTION"));
            assertTrue(core.isFinishing());
            assertEquals("￥ 6.0", text(open(toPay).get(), FragmentPay.class, "yzx_top_pay_pro_price"));
        } finally {
            payAuth.put("status", 0);
        }
    }
}
