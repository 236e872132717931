/*
 * Connects a game to the YZXGameSDK platform SDK through one shared helper object. The game calls
 * init, login, pay, role reporting, logout, account switching and exit; the helper copies the
 * game's info objects into platform parameter objects and forwards each call. init passes this
 * object to the SDK as its callback, so results come back through the on* methods, which turn
 * numeric result codes into calls on the game's listeners. The pay, report and exit listeners are
 * set with their request, while login, logout and account-switch listeners are set by separate
 * register methods.
 */
package com.lanlevio.mfsdk.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;

import com.lanlevio.mfsdk.app.entity.MfGamePayInfo;
import com.lanlevio.mfsdk.app.entity.MfGameRoleInfo;
import com.lanlevio.mfsdk.app.service.ExitListener;
import com.lanlevio.mfsdk.app.service.InitListener;
import com.lanlevio.mfsdk.app.service.LoginListener;
import com.lanlevio.mfsdk.app.service.LogoutListener;
import com.lanlevio.mfsdk.app.service.PayListener;
import com.lanlevio.mfsdk.app.service.RoleInfoListener;
import com.lanlevio.mfsdk.app.service.SwitchAccountListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

public class MfSdkHelper implements YZXInitCallback {


    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static MfSdkHelper instance = null;
    /**
     * Each listener field holds only the most recent listener given; a newer call replaces it, and
     * the callback methods read whichever is stored when a result arrives.
     */
    private InitListener initListener;
    private LoginListener loginListener;
    private PayListener payListener;
    private RoleInfoListener roleInfoListener;
    private LogoutListener logoutListener;
    private ExitListener exitListener;
    private SwitchAccountListener switchAccountListener;


    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating a
     * second object after the first thread already did.
     */
    public static MfSdkHelper getInstance() {
        if (instance == null) {
            synchronized (MfSdkHelper.class) {
                if (instance == null) {
                    instance = new MfSdkHelper();
                }
            }
        }
        return instance;
    }


    //初始化
    public void init(Activity activity, InitListener l) {
        // The listener is stored before calling the SDK, so a result delivered during init already
        // finds it.
        initListener = l;
        YZXGameSDK.getInstance().init(activity, this);

    }

    //登录
    public void login(Activity activity) {
        // Without a non-null activity that has window focus, the call does nothing and no login
        // callback follows.
        if (activity != null && activity.hasWindowFocus()) {
            YZXGameSDK.getInstance().login(activity);
        }
    }

    //上报角色信息
    public void reportRoleInfo(Activity activity, MfGameRoleInfo info, RoleInfoListener l) {
        // Replaces any earlier report listener; the outcome arrives later in
        // onSubmitExtraDataResult.
        roleInfoListener = l;
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setServerid(info.getServerID());
        params.setServername(info.getServerName());
        params.setRoleid(info.getRoleID());
        params.setRolename(info.getRoleName());
        params.setRolelevel(info.getRoleLevel());
        params.setType(info.getDataType());
        YZXGameSDK.getInstance().submitExtraData(params);
    }

    //支付
    public void pay(Activity activity, MfGamePayInfo info, PayListener l) {
        payListener = l;
        YZXPayParams params = new YZXPayParams();
        // Amount, count and role level go through Integer.valueOf, while the other fields are
        // copied unchanged; the game's extstr travels as extension1.
        params.setPrice(Integer.valueOf(info.getAmount()));
        params.setProductName(info.getWarename());
        params.setBuyNum(Integer.valueOf(info.getCount()));
        params.setExtension1(info.getExtstr());
        params.setServerId(info.getServerid());
        params.setServerName(info.getServername());
        params.setRoleId(info.getRoleid());
        params.setRoleName(info.getRolename());
        params.setRoleLevel(Integer.valueOf(info.getRolelevel()));
        params.setSign(info.getSignature());
        YZXGameSDK.getInstance().pay(activity, params);

    }


    //注销
    public void logout(Activity activity) {
        // The activity argument is unused; the outcome reaches logoutListener through onLogout.
        YZXGameSDK.getInstance().logOut();

    }

    //切换账户
    public void switchAccount(Activity activity) {
        Log.d("switchAccount", "switchAccount: ");
        // The platform method is spelled swithAccount; its outcome arrives in onSwitchAccount.
        YZXGameSDK.getInstance().swithAccount(activity);
    }


    //退出游戏
    public void exitGame(Activity activity, ExitListener l) {
        exitListener = l;
        // The outcome arrives in onExit, which calls this exitListener.
        YZXGameSDK.getInstance().exit();
    }


    //切换账户回调监听
    public void switchAccountListener(Activity activity, SwitchAccountListener l) {
        // Only stores the listener and makes no SDK call; it takes effect for the next
        // onSwitchAccount.
        switchAccountListener = l;

    }

    //登录回调监听
    public void loginListener(Activity activity, LoginListener l) {
        loginListener = l;
    }


    //注销回调监听
    public void logoutListener(Activity activity, LogoutListener l) {

        logoutListener = l;

    }


    @Override
    public void onInitResult(int code, String msg) {
        // With no listener set, the result is printed to standard output and dropped.
        if (initListener == null) {
            System.out.println("未设置初始化回调");
            return;
        }
        // Code 1 calls initSuccess and 2 calls initFail; any other code is ignored, so the game
        // gets no callback for it.
        switch (code) {
            case 1: {// 初始化成功
                initListener.initSuccess();
                break;
            }
            case 2: { // 初始化失败
                initListener.initFail();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onLoginResult(int code, NTToken ntToken) {
        if (loginListener == null) {
            System.out.println("未设置登录回调");
            return;
        }

        // Code 4 passes the token's data to loginSuccess and 5 reports a fixed failure message;
        // the platform's own code is not forwarded, and other codes are ignored.
        switch (code) {
            case 4: {
                loginListener.loginSuccess(ntToken.getData());
                break;
            }
            case 5: {
                loginListener.loginFail("登录失败");
                break;
            }
            default: {
                break;
            }


        }

    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {
        if (switchAccountListener == null) {
            System.out.println("未设置切换账户回调");
            return;
        }

        // The token from the platform is not passed on; the listener is only told the switch
        // succeeded.
        switchAccountListener.onSucess();
    }

    @Override
    public void onLogout() {
        if (logoutListener == null) {
            System.out.println("未设置登出回调");
            return;
        }
        logoutListener.logoutSucess();
    }

    @Override
    public void onPayResult(int code, String msg) {
        if (payListener == null) {
            System.out.println("未设置支付回调");
            return;
        }
        // For example, code 10 passes msg to paySuccess, 11 passes it to payFail, and 33 calls
        // payCancel without it; any other code produces no callback.
        switch (code) {
            case 10: {
                payListener.paySuccess(msg);
                break;
            }

            case 11: {
                payListener.payFail(msg);
                break;
            }

            case 33: {
                payListener.payCancel();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onSubmitExtraDataResult(int result) {
        if (roleInfoListener == null) {
            System.out.println("未设置上报信息回调");
            return;
        }
        // Result 37 calls roleSuccess and 38 calls roleFail; other values are ignored.
        switch (result) {
            case 37: {
                roleInfoListener.roleSuccess();
                break;
            }
            case 38: {
                roleInfoListener.roleFail();
                break;
            }
            default: {
                break;
            }
        }

    }

    @Override
    public void onExit() {

        if (exitListener == null) {
            System.out.println("未设置上报信息回调");
            return;
        }

        // Reached only when an exit listener was stored by exitGame.
        exitListener.onSDKExit();

    }

    /**
     * Authentication results are accepted and ignored.
     */
    @Override
    public void onAuthentication(int reason, boolean bAdult) {

    }


    /**
     * These lifecycle methods each forward the matching Activity callback to the platform SDK; the
     * Activity argument is not passed on.
     */
    public void onCreate(Activity activity) {
        YZXGameSDK.getInstance().onCreate();
    }

    public void onStart(Activity activity) {
        YZXGameSDK.getInstance().onStart();
    }

    public void onRestart(Activity activity) {
        YZXGameSDK.getInstance().onRestart();
    }

    public void onPause(Activity activity) {
        YZXGameSDK.getInstance().onPause();
    }

    public void onResume(Activity activity) {
        YZXGameSDK.getInstance().onResume();
    }

    public void onStop(Activity activity) {
        YZXGameSDK.getInstance().onStop();
    }

    public void onDestroy(Activity activity) {
        YZXGameSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // The activity is dropped, and only the request code, result code and intent are
        // forwarded.
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    public void onBackPressed() {
        YZXGameSDK.getInstance().onBackPressed();
    }

    public void attachBaseContext(Context newBase) {
        // newBase is not forwarded; the SDK method takes no argument.
        YZXGameSDK.getInstance().attachBaseContext();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void dispatchTouchEvent(Activity activity, MotionEvent ev) {
        // Only the event is forwarded to the SDK.
        YZXGameSDK.getInstance().dispatchTouchEvent(ev);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXGameSDK.getInstance().onWindowFocusChanged(hasFocus);
    }


    /**
     * Product query results are received and discarded.
     */
    @Override
    public void onProductQueryResult(List<NTProductQueryResult> results) {

    }
}
