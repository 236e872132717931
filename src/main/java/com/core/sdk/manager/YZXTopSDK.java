/*
 * Acts as the single entry point a game calls to start up, log in, pay and relay lifecycle events,
 * passing almost every call on to the shared TopManager. Startup has an order: the activity is
 * recorded, the network is checked, the game and packet ids are read from manifest meta-data,
 * SDKManager is configured with them, and only then is TopManager given a listener and
 * initialised. Login state and the token come from TopManager, so getOpenId and logout give
 * different results before and after a successful login.
 */
package com.core.sdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.core.sdk.itf.TopSDKCallback;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.PlatformBindTop;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKTools;

public class YZXTopSDK {

    private static YZXTopSDK instance = null;
    public static final boolean SDK_MODULE_RELEASE = false;
    public static final boolean SDK_MODULE_DEBUG = true;


    /**
     * Builds the one instance lazily: the outer null check skips locking once it exists, and the
     * inner check under the class lock stops two racing threads from each creating one.
     */
    public static YZXTopSDK getInstance() {
        if (instance == null) {
            synchronized (YZXTopSDK.class) {
                if (instance == null) {
                    instance = new YZXTopSDK();
                }
            }
        }
        return instance;
    }

    /**
     * TopManager holds the current activity, so the public entry points that take an Activity
     * record it first and later TopManager work uses the most recent one.
     */
    private void setActivity(Activity act) {
        TopManager.getInstance().setActivity(act);
    }

    public boolean isInit() {
        return TopManager.getInstance().isInit();
    }

    public boolean isLogin() {
        return TopManager.getInstance().isLogin();
    }

    /**
     * Only returns the token's openid when TopManager reports a login; otherwise it returns a
     * fixed eight-zero string rather than null.
     */
    public String getOpenId() {
        if (isLogin()) {
            return TopManager.getInstance().getToken().getOpenid();
        }
        return "00000000";
    }

    /**
     * Same as the three-argument form with isDebug false, so the production base URL is used.
     */
    public void initSDK(final Activity act, final TopSDKCallback callback) {
        initSDK(act, callback, false);
    }

    /**
     * If there is no network, it shows a dialog whose button opens system settings and returns
     * without calling the callback. The callback is likewise never called when the meta-data check
     * fails, so the caller hears nothing in either case.
     */
    public void initSDK(final Activity act, final TopSDKCallback callback, boolean isDebug) {
        setActivity(act);
        if (!SDKTools.isNetworkAvailable(act)) {
            InfoAltManager.showDialog(act, "\u6e29\u99a8\u63d0\u793a",
                    "\u5f53\u524d\u624b\u673a\u65e0\u7f51\u7edc,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\u5e76\u91cd\u65b0\u8fdb\u5165\u6e38\u620f",
                    "\u6211\u77e5\u9053\u4e86", new Runnable() {
                @Override
                public void run() {
                    act.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
            return;
        }
        // Both values come from the manifest meta-data; if either is empty, SDKManager is not
        // configured and init is skipped, and only a long toast is shown.
        String gameid = SDKTools.getMetaData(act, "mf.top.gameid");
        String packetid = SDKTools.getMetaData(act, "mf.top.packetid");
        if (!TextUtils.isEmpty(gameid) && !TextUtils.isEmpty(packetid)) {
            //SDK入口
            SDKManager.init(act)
                    .withAndroidP()
                    .withFragmentation()
                    .withFloatWindow(act)
                    .withToast(act.getApplication())
                    .withApiHost(isDebug?SDKEntity.PARAMS_TEST_BASEURL:SDKEntity.PARAMS_BASEURL)
                    .withAppid(packetid)
                    .withFragmentation()
                    .withGameId(gameid)
                    .configure();
            init(act, callback);
        } else {
            Toast.makeText(act, "\u53c2\u6570\u914d\u7f6e\u4e0d\u5408\u6cd5", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null callback is rejected before any work starts. Any exception from onCreate, setting the
     * listener or initTopSDK is caught and reported as onInitResult(2, message) instead of
     * reaching the caller.
     */
    private void init(final Activity act, final TopSDKCallback callback) {
        if (callback == null) {
            throw new NullPointerException("YZXInitCallback cant be null");
        } else {
            try {
                onCreate();
                TopManager.getInstance().setSDKListener(new PlatformBindTop(callback));
                TopManager.getInstance().initTopSDK(act);
            } catch (Exception e) {
                callback.onInitResult(2, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void onCreate() {
    }

    public void login(final Activity act) {
        setActivity(act);
        TopManager.getInstance().login();
    }

    /**
     * When no one is logged in, it reports result code 8 through TopManager instead of calling
     * logout.
     */
    public void logout() {
        if (isLogin()) {
            TopManager.getInstance().logout();
        } else {
            TopManager.getInstance().onResult(8);
        }
    }

    public void submitInfo(TopRoleModule roleModule) {
        TopManager.getInstance().submitInfo(roleModule);
    }

    public void pay(Activity act, PayModule payModule) {
        setActivity(act);
        TopManager.getInstance().pay(act, payModule);
    }

    public void exitGame(Activity act) {
        setActivity(act);
    }

    public void onPause() {
        TopManager.getInstance().onPause();
    }

    public void onResume() {
        TopManager.getInstance().onResume();
    }

    public void onStop() {
        TopManager.getInstance().onStop();
    }

    public void onDestroy() {
        TopManager.getInstance().onDestroy();
    }
}
