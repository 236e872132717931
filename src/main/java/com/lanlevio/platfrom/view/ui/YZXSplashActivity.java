/*
 * Shows a full-screen splash image that fades in over two seconds, then ends the splash through
 * onMfSplashStop, either directly or after a runtime permission request. onCreate chooses one of
 * four exits: stopping at once on skip, returning early on a channel start, stopping when no spl
 * view exists, or running the default fade. When the fade ends, permissions are requested only if
 * both the app's target SDK and the device are API 23 or higher. System permission results are
 * forwarded to EasyPermissions, which dispatches them to the callbacks and the annotated method.
 */
package com.lanlevio.platfrom.view.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.mfsdk.app.ChannelHelp;
import com.lanlevio.platfrom.utils.ResourceUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class YZXSplashActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    private static final int GRANTED = 1000;

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // layoutInDisplayCutoutMode only exists from API 28, so this guard keeps older devices
        // from touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }


        // The layout is looked up by name at runtime, so a resource with this name must exist in
        // the host package.
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_yzx"));

        // Skipping ends the splash before any image or animation is set up.
        if (ChannelHelp.isSkipSplash(this)) {
            onMfSplashStop();
            return;
        }

        // This path returns without calling onMfSplashStop, so nothing in this method ends the
        // splash.
        if (ChannelHelp.isChannelStart(this)) {
            // 渠道启动时不显示默认闪屏
            return;
        }

        // An id of 0 means no view id named spl is defined, and findViewById below would then find
        // no view to configure.
        if (getResources().getIdentifier("spl", "id", getPackageName()) == 0) {
            onMfSplashStop();
            return;
        }


        // ----- 默认启动逻辑
        ImageView image = findViewById(getResources().getIdentifier("spl", "id", getPackageName()));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // 根据横竖屏来获取图片
        int orientation = getResources().getConfiguration().orientation;
        // When a crash_screen drawable exists, it replaces the orientation-specific image. An id
        // of 0 or -1 counts as absent and falls back to splash_l here or splash_p in portrait. Any
        // other orientation leaves the image unset, but the fade still runs.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int crashId = ResourceUtil.getDrawableId(this, "crash_screen");
            if (crashId == 0 || crashId == -1)
                image.setImageDrawable(getResources()
                        .getDrawable(ResourceUtil.getDrawableId(this, "splash_l")));
            else
                image.setImageDrawable(getResources()
                        .getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int crashId1 = ResourceUtil.getDrawableId(this, "crash_screen");
            if (crashId1 == 0 || crashId1 == -1)
                image.setImageDrawable(getResources()
                        .getDrawable(ResourceUtil.getDrawableId(this, "splash_p")));
            else
                image.setImageDrawable(getResources()
                        .getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
        }

        // The alpha goes from 0 to 1 over 2000 ms and plays once, because the repeat count is 0.
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(0);
        alpha.setDuration(2000);
        image.startAnimation(alpha);

        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int sdkVersion = getApplicationInfo().targetSdkVersion;
                System.out.println("sdkVersion:" + sdkVersion);
                // For example, a target SDK of 22 on an API 30 device skips the request and stops
                // the splash directly.
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        methodRequiresTwoPermission();
                    } else {
                        onMfSplashStop();
                    }
                } else {
                    System.out.println("sdkVersion:onMfSplashStop" + sdkVersion);
                    onMfSplashStop();
                    System.out.println("initView onMfSplashStop2");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    // 动态权限
    @AfterPermissionGranted(GRANTED)
    private void methodRequiresTwoPermission() {
        // hasPermissions is true only when every entry is granted; if any one is missing, the
        // whole array is requested again under GRANTED.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SEND_SMS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,};
        if (EasyPermissions.hasPermissions(this, perms)) {
            onMfSplashStop();
        } else {
            EasyPermissions
                    .requestPermissions(this, "游戏需要一些权限才能正常运行,给您带来更好的游戏体验", GRANTED, perms);
        }
    }

    // 动态权限回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // 全部允许时由 @AfterPermissionGranted 结束闪屏,有拒绝时由 onPermissionsDenied 结束
    }

    // 动态权限回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial still ends the splash, so startup continues with partial permissions.
        onMfSplashStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 权限结果转发给EasyPermissions
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwarding the result is what lets EasyPermissions reach the callbacks above and
        // re-invoke the annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reached from the skip path, the missing-view path, the end of the fade, a full grant, or a
     * denial.
     */
    public void onMfSplashStop() {
    }

}
