/*
 * Shared helpers for the Robolectric tests, built around stub account and platform servers that
 * start lazily and live in static fields for the whole JVM. Reflective resets clear SDK singletons
 * so each test begins uninitialised. A polling wait drains the main looper, a scripted phone-code
 * login goes through the SDK's own screens, and a direct encrypted POST reaches the account stub.
 * Tests call reset() or resetPlatform() first, which starts the needed servers before clearing
 * state, then drive the SDK and use waitFor to block until asynchronous results arrive.
 */
package com.core.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.core.sdk.manager.SDKManager;
import com.core.sdk.net.core.RequestManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.utils.AesUtil;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;

import org.robolectric.Robolectric;

import stubs.AccountServer;
import stubs.PlatformServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//测试共用：启动替身服务器并指向它，等待异步结果
public class Servers {

    private static AccountServer account;
    private static PlatformServer platform;

    /**
     * Port 0 lets the OS pick a free port. The server starts once per JVM, and its URL is
     * published in the system property "yzx.top.baseurl". synchronized keeps two callers from
     * starting two servers.
     */
    public static synchronized AccountServer account() {
        if (account == null) {
            account = AccountServer.start(0);
            System.setProperty("yzx.top.baseurl", account.url());
        }
        return account;
    }

    /**
     * Uses the same lazy, once-per-JVM start as account(), but publishes its URL under
     * "yzx.platform.baseurl".
     */
    public static synchronized PlatformServer platform() {
        if (platform == null) {
            platform = PlatformServer.start(0);
            System.setProperty("yzx.platform.baseurl", platform.url());
        }
        return platform;
    }

    //每个测试从未初始化的SDK开始
    public static void resetSingleton(Class<?> type) throws Exception {
        // The class must itself declare a static field named exactly "instance". set(null, ...)
        // works only on static fields, and a missing field throws NoSuchFieldException.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static void reset() throws Exception {
        // Starts the account stub first, so its URL property is set before the test creates any
        // SDK objects.
        account();
        resetSingleton(TopManager.class);
        //上一个测试还在路上的请求：等它们结束并丢弃其回调
        RequestManager requests = RequestManager.getInstance();
        ExecutorService executor = (ExecutorService) field(requests, "executor");
        // shutdown lets queued requests finish but accepts no new ones, so this RequestManager
        // must not be used again. awaitTermination gives up after 20 seconds without throwing.
        executor.shutdown();
        executor.awaitTermination(20, TimeUnit.SECONDS);
        ((Handler) field(requests, "mainHandler")).removeCallbacksAndMessages(null);
        // Cleared last, after its executor has stopped and its pending main-thread callbacks are
        // removed, so the shut-down instance no longer sits in the static field.
        resetSingleton(RequestManager.class);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field inherited from a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    //平台层也从未初始化开始
    public static void resetPlatform() throws Exception {
        // reset() runs first, so the account-side state is cleared before the platform singletons.
        // Each of the four platform classes must declare a static "instance" field.
        reset();
        platform();
        for (Class<?> type : new Class<?>[]{YZXSDK.class, SDKUtils.class, YZXUsers.class, YZXPay.class}) {
            resetSingleton(type);
        }
    }

    //游戏发起登录后，玩家在手机验证码界面登录
    public static void phoneLogin(Activity game, String phone) throws Exception {
        waitFor(() -> {
            // idleFor advances the main looper's clock by 100 ms on every poll, so delayed posts
            // that open the login screen get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(game).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(game).getNextStartedActivity();
        YZXCoreActivity core = Robolectric.buildActivity(YZXCoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> screen = FragmentLoginAccountPhoneCode.class;
        // The request count is taken before the click, so the wait below reacts only to this
        // login's code request and not to requests left on the shared stub by earlier tests.
        int codes = account.received("/comm/validatecode").size();
        YZXTopSDKTest.type(core, screen, "yzx_top_account_to_name", phone);
        YZXTopSDKTest.click(core, screen, "yzx_top_account_phone_to_code_get");
        waitFor(() -> account.received("/comm/validatecode").size() > codes);
        // codeFor reads back the code the stub issued for this phone number.
        YZXTopSDKTest.type(core, screen, "yzx_top_account_phone_to_code", account.codeFor(phone));
        YZXTopSDKTest.click(core, screen, "yzx_top_account_phone_to_submit");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 polls with a 20 ms sleep each, about 20 seconds plus looper work. Each
        // poll first runs pending main-looper tasks, so results posted to the main thread are
        // delivered before the check.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more after the last sleep; if it is still false, the test
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    //以客户端的方式直接请求替身服务器
    public static String post(String path, String json) throws Exception {
        //密钥取自清单,与SDK初始化时相同
        SDKManager.init(Robolectric.buildActivity(Activity.class).get()).configure();
        // The body sent is the AES-encoded JSON as UTF-8. The reply comes back as raw text, not
        // decoded, and getInputStream throws IOException when the server answers with an error
        // status.
        HttpURLConnection conn = (HttpURLConnection) new URL(account().url() + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(AesUtil.encode(json).getBytes(StandardCharsets.UTF_8));
        }
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
