/*
 * Shows a launch splash, asks for runtime permissions, and then ends in onMfSplashStop. onCreate
 * first checks ChannelHelp to choose one of three paths: go straight to the stop method, hand off
 * to a channel activity, or fade in the spl image over two seconds. When the fade ends and both
 * the target SDK and the device API level are at least 23, a permission request is made.
 * EasyPermissions receives the system result and calls the granted or denied handlers.
 */
package com.lanlevio.mfsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.platfrom.utils.ResourceUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 通用Activity 适用所有游戏，使用的时候需在清单文件里配置启动Activity ，并把程序的启动页面让给渠道方启动
 */
public class MfSplashActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_yzx"));
        // The skip check must come first, because isChannelStart would otherwise try to launch a
        // value such as "com.x.SDKActivity" as a channel class.
        if (ChannelHelp.isSkipSplash(this)) {
            onMfSplashStop();
        } else if (!ChannelHelp.isChannelStart(this)) {
            // If the layout has no view with the id spl, there is nothing to animate, so the
            // splash ends at once.
            if (getResources().getIdentifier("spl", "id", getPackageName()) == 0) {
                onMfSplashStop();
                return;
            }
            ImageView spl = findViewById(getResources().getIdentifier("spl", "id", getPackageName()));
            spl.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // When a crash_screen drawable is found, it is used in both orientations. An ID of
                // 0 or -1 means it is absent, and splash_l or splash_p is used for the current
                // orientation instead.
                if (ResourceUtil.getDrawableId(this, "crash_screen") == 0 || ResourceUtil.getDrawableId(this, "crash_screen") == -1) {
                    //横屏
                    spl.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_l")));
                } else {
                    spl.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
                }


            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (ResourceUtil.getDrawableId(this, "crash_screen") == 0 || ResourceUtil.getDrawableId(this, "crash_screen") == -1) {
                    //竖屏
                    spl.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_p")));
                } else {
                    spl.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
                }

            } else {
                //正方形
            }
            // With a repeat count of 0, the fade from transparent to opaque plays once over 2000
            // ms, so the reverse repeat mode has no effect.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);

            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setDuration(2000);
            spl.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    int sdkVersion = getApplicationInfo().targetSdkVersion;
                    System.out.println("sdkVersion:" + sdkVersion);
                    // Permissions are requested only when both the app's targetSdkVersion and the
                    // device are at API 23 or above. For example, targetSdk 22, or targetSdk 28 on
                    // an API 21 device, goes straight to onMfSplashStop.
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            methodRequiresTwoPermission();
                        } else {
                            onMfSplashStop();
                        }
                    } else {
                        System.out.println("sdkVersion:onMfSplashStop" + sdkVersion);
                        onMfSplashStop();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    private static final int GRANTED = 1000;

    /**
     * EasyPermissions calls this method again once every permission for request code 1000 is
     * granted, and the hasPermissions check then ends the splash.
     */
    @AfterPermissionGranted(GRANTED)
    private void methodRequiresTwoPermission() {

        String[] perms = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.SYSTEM_ALERT_WINDOW,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                , android.Manifest.permission.SEND_SMS, android.Manifest.permission.GET_ACCOUNTS,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            onMfSplashStop();
        } else {
            // The message is the rationale shown to the user, and the result comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "游戏需要一些权限才能正常运行,给您带来更好的游戏体验", GRANTED, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 全部允许时由 @AfterPermissionGranted 结束闪屏,有拒绝时由 onPermissionsDenied 结束
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denying any permission also ends the splash, just as granting all of them does.
        onMfSplashStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result must be passed on to EasyPermissions; without that, neither the re-call after
        // a full grant nor onPermissionsDenied would run, and the splash would not end.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called wherever the splash finishes: on skip, when the spl view is missing, at lower API
     * levels, after a full grant, and after a denial.
     */
    public void onMfSplashStop() {

    }
}
