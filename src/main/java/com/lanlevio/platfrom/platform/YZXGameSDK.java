/*
 * Exposes the SDK to a game as a lazily created singleton that forwards the game's calls to the
 * YZXSDK core or to its YZXUsers, YZXPay and YZXAnalytics plugins. init must come first: it wraps
 * the game's YZXInitCallback in a PlatformBindNT, registers that as the core's listener, then
 * initializes the core with the activity and runs its onCreate. User, payment and analytics calls
 * go through runOnMainThread, so they can return before the plugin runs. Activity lifecycle
 * methods call the core directly on the caller's thread. Calls that take an Activity store it in
 * the core before anything is posted.
 */
package com.lanlevio.platfrom.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.verify.NTToken;

/**
 * 游戏SDK对外接口
 *
 */
public class YZXGameSDK {

    /**
     * Read once, when this class is initialized, from the core's login state at that moment;
     * nothing in this class refreshes it afterwards.
     */
    public static boolean isLogin = YZXSDK.getInstance().isLogin();
    /**
     * Also captured once at class initialization, so first use of this class already triggers
     * YZXSDK.getInstance().
     */
    private static NTToken userToken = YZXSDK.getInstance().getNTToken();

    private static YZXGameSDK instance;

    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static YZXGameSDK getInstance() {
        if (instance == null) {
            synchronized (YZXGameSDK.class) {
                if (instance == null) {
                    instance = new YZXGameSDK();
                }
            }
        }
        return instance;
    }

    /**
     * The activity is handed to the core for initialization, and the callback receives every later
     * init, login, pay and other result through the wrapper.
     */
    public void init(final Activity activity, YZXInitCallback initCallback) {
        YZXSDKLogger.d("开始初始化");
        // A null callback is rejected before the core is touched, so no listener is registered and
        // no initialization happens.
        if (initCallback == null) {
            throw new NullPointerException("YZXInitCallback cant be null");
        }
        try {
            // The listener is set before initialization and onCreate are called, so the wrapper is
            // already in place while the core starts up.
            PlatformBindNT ntCallback = new PlatformBindNT(initCallback);
            YZXSDK.getInstance().setSDKListener(ntCallback);
            YZXSDK.getInstance().initialization(activity);
            YZXSDK.getInstance().onCreate();
        } catch (Exception e) {
            // Any exception from the four core calls is reported to the game as code 2 with the
            // exception message instead of being rethrown; if initialization itself failed, the
            // listener is already registered.
            initCallback.onInitResult(2, e.getMessage());
            YZXSDKLogger.d("init failed.", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * The language string is passed unchanged to the user plugin on the main thread.
     */
    public void changeLanguage(final String language) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().changeLanguage(language);
            }
        });
    }

    /**
     * The activity is stored in the core on the caller's thread, before the login is posted to the
     * main thread.
     */
    public void login(final Activity activity) {
        YZXSDKLogger.d("开始登录");
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().login();
            }
        });
    }


    public void logOut() {
        YZXSDKLogger.d("登出");
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().logout();
            }
        });
    }


    /**
     * Same order as login: store the activity first, then post the account switch.
     */
    public void swithAccount(final Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().switchLogin();
            }
        });
    }

    public void showUserCenter() {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().showAccountCenter();
            }
        });
    }

    /**
     * Stores the activity even when authentication turns out to be unsupported.
     */
    public void showAuthentication(Activity activity) {
        YZXSDK.getInstance().setActivity(activity);
        // The token is checked on the caller's thread. If the core has no token, or the token does
        // not report auth support, a toast is shown and the user plugin is never called.
        if (YZXSDK.getInstance().getNTToken() != null && YZXSDK.getInstance().getNTToken().isSupportAuth()) {
            YZXSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    YZXUsers.getInstance().showAuthentication();
                }
            });
        } else {
            YZXSDK.getInstance().showToast("暂时不支持主动调用实名认证,请隐藏游戏相关按钮");
        }
    }

    /**
     * The parameters object is handed to the user plugin, not the analytics plugin, once the
     * posted task runs.
     */
    public void submitExtraData(final YZXAnalyticsParams data) {
        YZXSDKLogger.d("提交数据");
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 提交游戏数据
                YZXUsers.getInstance().submitExtraData(data);
            }
        });
    }

    public void exit() {
        YZXSDKLogger.d("退出");
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().exit();
            }
        });
    }

    /**
     * The activity is stored in the core on the caller's thread before the payment request is
     * posted.
     */
    public void pay(final Activity activity, final YZXPayParams payParams) {
        YZXSDKLogger.d("开始支付");
        YZXSDK.getInstance().setActivity(activity);
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXPay.getInstance().pay(payParams);
            }
        });
    }

    /**
     * This and the following analytics methods each forward their arguments unchanged to the
     * same-named YZXAnalytics method on the main thread.
     */
    public void analyticsStartLevel(final String level) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().startLevel(level);
            }
        });
    }

    public void analyticsFailLevel(final String level) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().failLevel(level);
            }
        });
    }

    public void analyticsinishLevel(final String level) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().finishLevel(level);
            }
        });

    }

    public void analyticStartTask(final String task, final String type) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().startTask(task, type);
            }
        });
    }

    public void analyticsFailTask(final String task) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().failTask(task);
            }
        });
    }

    public void analyticsinishTask(final String task) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().finishTask(task);
            }
        });
    }

    /**
     * total is a double and currency is passed as given, with no formatting or validation here.
     */
    public void analyticsPayRequest(final String orderID, final String productID, final double total,
                                    final String currency) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().payRequest(orderID, productID, total, currency);
            }
        });
    }

    public void analyticsPay(final String orderID, final double total, final int num) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().pay(orderID, total, num);
            }
        });

    }

    public void analyticsBuy(final String item, final int count, final double price) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().buy(item, count, price);
            }
        });
    }

    public void analyticsUse(final String item, final int count, final double price) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().use(item, count, price);
            }
        });
    }

    public void analyticsLevelup(final int level) {

        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXAnalytics.getInstance().levelup(level);
            }
        });
    }


    /**
     * init already calls the core's onCreate once, so calling this as well runs the core's
     * onCreate again.
     */
    public void onCreate() {
        YZXSDK.getInstance().onCreate();
    }

    public void onStart() {
        YZXSDK.getInstance().onStart();
    }

    public void onRestart() {
        YZXSDK.getInstance().onRestart();
    }

    public void onPause() {
        YZXSDK.getInstance().onPause();
    }

    public void onResume() {
        YZXSDK.getInstance().onResume();
    }

    public void onStop() {
        YZXSDK.getInstance().onStop();
    }

    public void onDestroy() {
        YZXSDK.getInstance().onDestroy();
    }

    /**
     * Lifecycle and input forwarding from here down is synchronous and is not posted to the main
     * thread.
     */
    public void onNewIntent(Intent intent) {
        YZXSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void attachBaseContext() {
        YZXSDK.getInstance().attachBaseContext();
    }

    public void onBackPressed() {
        YZXSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The core's return value, if any, is not passed back, so this method cannot report whether
     * the event was consumed.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        YZXSDK.getInstance().dispatchTouchEvent(ev);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
