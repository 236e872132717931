/*
 * Starts the OnlyUrlWeb activity under Robolectric and drives its page's WebViewClient by hand to
 * check how each kind of link is routed. Links to the WeChat and Alipay pay schemes must leave
 * through an ACTION_VIEW intent, and ordinary pages must stay in the view. The tenpay checkout
 * link must open in a hidden web view inside a dialog, sent with a Referer header. The test then
 * checks the back key, first on the dialog and then on the activity.
 */
package com.synofen.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.sdk.utils.SDKRes;
import com.ixdato.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlyUrlWebTest {

    /**
     * Robolectric's shadowOf needs the WebView itself, which the DWebView wrapper hands out
     * through getView().
     */
    private static WebView inner(DWebView web) {
        return (WebView) web.getView();
    }

    @Test
    public void portalPageRoutesPayLinksAndGoesBack() {
        OnlyUrlWeb activity = Robolectric.buildActivity(OnlyUrlWeb.class).setup().get();
        WebView page = inner(activity.findViewById(SDKRes.getId(activity, "web")));
        // The Referer checked further down is the scheme and host of this address.
        assertEquals("http://h5.portal.example/index.php?ac=play&id=1156", shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        //微信、支付宝的链接交给系统
        for (String link : new String[]{"weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?appId=1"}) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own link started.
            assertTrue(client.shouldOverrideUrlLoading(page, link));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link, intent.getDataString());
        }
        //其他网页留在本页
        assertFalse(client.shouldOverrideUrlLoading(page, "http://h5.portal.example/pay.php"));
        //微信支付中转页在对话框里的隐藏网页中带 Referer 打开
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        assertTrue(client.shouldOverrideUrlLoading(page, tenpay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The hidden page is expected to be the first and only child of the dialog's content view.
        WebView hidden = inner((DWebView) content.getChildAt(0));
        assertEquals(tenpay, shadowOf(hidden).getLastLoadedUrl());
        assertEquals("http://h5.portal.example", shadowOf(hidden).getLastAdditionalHttpHeaders().get("Referer"));
        //中转页一直不跳转: 返回键关掉对话框, 隐藏网页随之释放
        dialog.onBackPressed();
        // Idling the main looper runs the work the back press posted, so the dismissal and destroy
        // are done before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(hidden).wasDestroyCalled());
        //返回键在网页历史中后退
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }
}
