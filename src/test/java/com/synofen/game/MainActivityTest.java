/*
 * Drives the demo MainActivity through one full session in a single test: login at start, data
 * submit, pay, platform pay results, logout, and the back-key exit dialog. The helpers click views
 * by resource id name, read the latest toast as a string, and scan started activities for a given
 * screen class. Each step waits on a toast or a started activity before the next one begins, since
 * the replies arrive asynchronously.
 */
package com.synofen.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.core.sdk.Servers;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayModule;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.platfrom.core.YZXSDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void click(MainActivity main, String id) {
        // Looks up the view id by resource name through SDKRes and clicks it.
        main.findViewById(SDKRes.getId(main, id)).performClick();
    }

    private static String toast() {
        // String.valueOf turns a missing toast (null) into "null", so waitFor conditions can call
        // equals or contains without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    //再次登录：登录界面被启动
    private static boolean started(MainActivity main, Class<?> screen) {
        // Drains pending started intents and returns true once one's component names the screen
        // class. Intents drained before a match are gone for later checks.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (String.valueOf(i.getComponent()).contains(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void demoLogsInAtStartAndDrivesItsButtons() throws Exception {
        Servers.resetPlatform();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Login starts on its own during setup; the test only completes the phone screen.
        Servers.phoneLogin(main, "13900139001");
        Servers.waitFor(() -> toast().equals("登录成功"));

        click(main, "submit");
        Servers.waitFor(() -> toast().contains("数据提交完毕"));

        click(main, "pay");
        Servers.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PayModule pay = SDKGsonUtil.GsonToBean(intent.getStringExtra(SDKEntity.KEY_DATA), PayModule.class);
        assertEquals("600", pay.getPaybill());
        assertEquals("600元宝", pay.getWarename());
        // 账号模块的支付结果经 SDKUtils 报给平台层
        YZXSDK.getInstance().onResult(10);
        // Result 10 is expected to show a payment-success toast and 11 a payment-failure toast.
        // Idling lets each toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", toast());
        YZXSDK.getInstance().onResult(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", toast());

        click(main, "logout");
        // Gives the logout toast 500 ms of looper time. After that the shell is expected to open
        // YZXCoreActivity again for a new login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowToast.showedToast("渠道登出成功 CP可进行操作"));
        Servers.waitFor(() -> started(main, YZXCoreActivity.class));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("真的要退出游戏嘛", ((TextView) dialog.findViewById(SDKRes.getId(main, "yzx_top_dialog_content"))).getText().toString());
        // Cancel must close the dialog and leave MainActivity unfinished.
        dialog.findViewById(SDKRes.getId(main, "yzx_top_dialog_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
