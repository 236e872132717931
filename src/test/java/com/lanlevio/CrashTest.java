/*
 * Checks that after platform init an uncaught exception on another thread is reported to the
 * platform stub's crash endpoint. It also checks that foreground and background tracking follows
 * activity setup, pause and stop. A RecordingInitCallback collects the init result the test waits
 * on.
 */
package com.lanlevio;

import android.app.Activity;
import android.os.Build;

import com.core.sdk.Servers;
import com.lanlevio.platfrom.crash.AppLifecycleHandler;
import com.lanlevio.platfrom.crash.MyCrashHandler;
import com.lanlevio.platfrom.platform.YZXGameSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubs.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    //崩溃处理器和前后台计数每个进程一份，而每个测试都重建应用：从进程启动时的状态开始
    @BeforeClass
    public static void processStart() throws Exception {
        // Removing the default handler and clearing the MyCrashHandler singleton lets init install
        // a new handler, which the instanceof check below confirms.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Servers.resetSingleton(MyCrashHandler.class);
        // Every declared field of AppLifecycleHandler is zeroed with setInt(null, 0), so each must
        // be a static int or this throws.
        for (Field count : AppLifecycleHandler.class.getDeclaredFields()) {
            count.setAccessible(true);
            count.setInt(null, 0);
        }
    }

    @Test
    public void uncaughtExceptionIsReportedAndBackgroundIsTracked() throws Exception {
        Servers.resetPlatform();
        PlatformServer platform = Servers.platform();
        // With the counters at zero the app counts as in the background, and setting up an
        // activity moves it to the foreground.
        assertTrue(AppLifecycleHandler.isApplicationInBackground());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppLifecycleHandler.isApplicationInBackground());
        RecordingInitCallback callback = new RecordingInitCallback();
        YZXGameSDK.getInstance().init(controller.get(), callback);
        Servers.waitFor(() -> callback.results.contains("init:1"));

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
        // This thread has no handler of its own, so its exception goes to the default handler that
        // init installed.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("游戏崩溃");
        });
        crash.start();
        crash.join();
        Servers.waitFor(() -> !platform.received("extra/collerr").isEmpty());
        List<Map<String, Object>> sent = platform.received("extra/collerr");
        // Exactly one report arrives. errorContent starts with the exception's toString form,
        // model is the device's Build.MODEL, and gameid is the fixed "1000028".
        assertEquals(1, sent.size());
        String error = String.valueOf(sent.get(0).get("errorContent"));
        assertTrue(error, error.startsWith("java.lang.IllegalStateException: 游戏崩溃"));
        assertEquals(Build.MODEL, sent.get(0).get("model"));
        assertEquals("1000028", sent.get(0).get("gameid"));

        // Pausing and stopping the only activity puts the app back in the background.
        controller.pause().stop();
        assertTrue(AppLifecycleHandler.isApplicationInBackground());
    }
}
