/*
 * Robolectric tests of the two splash screens. Each screen is run through a game subclass that
 * only counts onMfSplashStop calls. Before an activity is built, channelActivity edits the
 * YZX_CHANNEL_ACTIVITY meta-data in the shadowed package info, and the value chosen decides which
 * path the test expects. Those paths are: the Mf splash handing off to WebviewActivity and
 * finishing; the YZX splash stopping without starting anything; or, with no value set, a fade-in
 * image picked by orientation followed by a permission request whose grant or denial ends the
 * splash.
 */
package com.lanlevio;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import com.core.sdk.utils.SDKRes;
import com.lanlevio.mfsdk.app.MfSplashActivity;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;
import com.synofen.game.h5.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    //游戏自己的闪屏：重写 onMfSplashStop
    public static class GameSplash extends YZXSplashActivity {
        /**
         * Counts calls to onMfSplashStop. Tests read it to see whether the splash ended and how
         * many times.
         */
        int stops;

        @Override
        public void onMfSplashStop() {
            stops++;
        }
    }

    public static class MfGameSplash extends MfSplashActivity {
        int stops;

        @Override
        public void onMfSplashStop() {
            stops++;
        }
    }

    /**
     * Writes the key into the mutable ApplicationInfo that the package manager shadow hands out;
     * passing null removes the key. Called before buildActivity so the value is already in place
     * when the next activity is created.
     */
    private static void channelActivity(String value) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (value == null) {
            info.metaData.remove("YZX_CHANNEL_ACTIVITY");
        } else {
            info.metaData.putString("YZX_CHANNEL_ACTIVITY", value);
        }
    }

    @Test
    public void channelActivityIsStartedOrSkipped() throws Exception {
        // Built before this test calls channelActivity. MfGameSplash is expected to start
        // WebviewActivity and finish without ever calling onMfSplashStop.
        MfGameSplash mf = Robolectric.buildActivity(MfGameSplash.class).setup().get();
        assertEquals(WebviewActivity.class.getName(), shadowOf(mf).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mf.isFinishing());
        assertEquals(0, mf.stops);

        channelActivity("com.channel.SDKActivity");
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        // With a channel activity named, the YZX splash is expected to stop during setup and to
        // start no activity of its own.
        assertTrue(splash.stops > 0);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    //无渠道时：按横竖屏选图，淡入结束后申请权限，允许或拒绝都结束闪屏
    private GameSplash fadeIn(String image) throws Exception {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        ImageView spl = splash.findViewById(SDKRes.getId(splash, "spl"));
        assertEquals(SDKRes.getResId(splash, image, "drawable"), shadowOf(spl.getDrawable()).getCreatedFromResId());
        assertEquals(0, splash.stops);
        // Moves the main looper forward 2.1 s so work posted during the fade-in has run before the
        // caller looks for the permission request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return splash;
    }

    @Test
    public void defaultSplashFadesInAndAsksForPermissions() throws Exception {
        channelActivity(null);
        GameSplash granted = fadeIn("splash_p");
        String[] perms = shadowOf(granted).getLastRequestedPermission().requestedPermissions;
        assertTrue(perms.length > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so this reports every requested
        // permission as granted.
        granted.onRequestPermissionsResult(1000, perms, new int[perms.length]);
        assertEquals(1, granted.stops);

        // The landscape qualifier applies to activities built after this line, so the second
        // fadeIn expects the splash_l image instead of splash_p.
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        GameSplash denied = fadeIn("splash_l");
        // After denial the splash must ask for exactly the same permission list as in the portrait
        // run.
        assertArrayEquals(perms, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        int[] results = new int[perms.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        denied.onRequestPermissionsResult(1000, perms, results);
        // On denial the test only requires at least one stop, whereas a grant must give exactly
        // one.
        assertTrue(denied.stops > 0);
    }

    //MfSplashActivity：允许后只结束一次闪屏
    @Test
    public void mfSplashStopsOnceWhenPermissionsAreGranted() throws Exception {
        channelActivity(null);
        MfGameSplash mf = Robolectric.buildActivity(MfGameSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String[] perms = shadowOf(mf).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        mf.onRequestPermissionsResult(1000, perms, new int[perms.length]);
        // The exact count of 1 catches the grant path ending the Mf splash more than once.
        assertEquals(1, mf.stops);
    }
}
