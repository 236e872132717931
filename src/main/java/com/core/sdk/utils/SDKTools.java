/*
 * Static helpers for the SDK screens: opening the core activity with an action and data extra,
 * routing after login by the init config, closing the SDK page, formatting sizes, reading the app
 * label, checking the network and reading manifest meta-data.
 */
package com.core.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopToken;
import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentGuestBindPhoneAlt;
import com.core.sdk.ui.fragment.FragmentIdentityVerification;
import com.core.sdk.ui.fragmentation.SupportFragmentDelegate;

import java.util.List;

public class SDKTools {

    public static void openActivity(Activity act, String action) {
        openActivity(act, action, null);
    }

    public static void openActivity(Activity act, String action, String data) {
        // Every action opens the same activity; data may be null, as the two-argument overload
        // passes.
        Intent intent = new Intent(act, YZXCoreActivity.class);
        intent.putExtra("ACTION", action);
        intent.putExtra(SDKEntity.KEY_DATA, data);
        act.startActivity(intent);
    }

    //登录成功后:按实名认证/游客绑定配置跳转,否则进入游戏
    public static void checkAuth(Activity act, SupportFragmentDelegate delegate) {
        TopToken token = TopManager.getInstance().getToken();
        TopInitModule.DataBean config = TopManager.getInstance().getSDKConfig().getData();
        List<TopInitModule.DataBean.AuthBean> auth = config.getAuth();
        // Trace: isauth "0", first auth entry type 1 and status 2 leads to identity verification
        // with "1". Status 0 with resetflag "1" and visitor_popup "2" leads to the guest
        // phone-binding page. All other cases go to inGame. Both getIsauth and
        // getSDKConfig().getData() must be non-null here.
        if (token.getIsauth().equals("0") && auth != null && auth.size() > 0 && auth.get(0).getType() == 1) {
            if (auth.get(0).getStatus() != 0) {
                delegate.start(FragmentIdentityVerification.newInstance("1"));
                return;
            }
            // Only reached when the user is unverified, the first auth rule is type 1 and its
            // status is 0, so guests in other configurations go straight to the game.
            if (token.getResetflag().equals("1") && ("1".equals(config.getVisitor_popup()) || "2".equals(config.getVisitor_popup()))) {
                delegate.start(FragmentGuestBindPhoneAlt.newInstance());
                return;
            }
        }
        inGame(act);
    }

    //关闭SDK页面,回到游戏
    public static void inGame(Activity act) {
        act.finish();
    }

    public static String byteToMB(long size) {
        // 5,242,880 bytes gives "5.00MB". String.format uses the default locale, so the decimal
        // separator may be a comma.
        return String.format("%.2fMB", size / 1024f / 1024f);
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; the call needs the ACCESS_NETWORK_STATE
        // permission.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle or key gives an empty string, and other value types are turned into
            // text with String.valueOf, so an integer 123 becomes "123".
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
