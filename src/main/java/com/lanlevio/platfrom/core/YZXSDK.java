/*
 * Singleton that connects a game Activity to a remote account, payment and analytics API.
 * initialization() stores the Activity and starts the init request. onLoginResult() exchanges a
 * channel login for a server token. onPayOrder() and submitInfo() send order and role data only
 * once that token carries an openid. Each outcome reaches the registered YZXSDKListener through
 * onResult, onAuthResult or onPayResult. The host Activity forwards its lifecycle calls here, and
 * they are passed on to every registered ActivityProxyImlp in order. initialization() or
 * setActivity() must run before any path that calls getActivity(), because that getter throws when
 * no Activity is stored.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.core.sdk.net.callback.StringCallback;
import com.lanlevio.platfrom.utils.ProgressManager;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class YZXSDK {
    /**
     * Created lazily by the first getInstance() call and kept for the life of the process.
     */
    private static YZXSDK instance;
    /**
     * Set by initialization() and setActivity(). Every toast, dialog and intent in this class
     * reads it through getActivity().
     */
    private Activity mActivity;
    /**
     * Stays null until setNTToken() runs or a login request succeeds, and onLogout() sets it back
     * to null. isLogin(), onPayOrder() and submitInfo() all read it.
     */
    private NTToken tokenData = null;
    private ProgressDialog progressDialog;

    /**
     * Replaced only when the init response carries a non-empty ext value. Otherwise it keeps its
     * initial value.
     */
    private String initExt = "";

    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String ext) {
        this.initExt = ext;
    }


    private YZXAnalyticsParams yzxAnalyticsParams;
    /**
     * Bound to the main looper when the object is built, so runOnMainThread() can post to the UI
     * thread from any thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return yzxAnalyticsParams;
    }

    public String getMetaData(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }

    public String getMetaData(Context context, String key) {
        return SDKTools.getMetaData(context, key);
    }

    /**
     * Reads IS_DEBUG from the asset properties on every call. Only the exact text "true" yields
     * true; "TRUE" or "1" yields false.
     */
    public boolean isDebug() {
        SDKParams params = getSDKParams(getActivity());
        if (TextUtils.isEmpty(params.getString("IS_DEBUG"))) {
            return false;
        }

        if (params.getString("IS_DEBUG").equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * A token without an SDK user ID counts as logged out. For example, a token set through
     * setNTToken() with an empty user ID makes this return false.
     */
    public boolean isLogin() {
        return getNTToken() != null && !TextUtils.isEmpty(getNTToken().getSdkUserID());
    }


    /**
     * Requires a token to be present, here and in setSupportAuth(). With none set, getNTToken()
     * returns null and the call throws NullPointerException.
     */
    public void setAntiAddictionStatus(int status) {
        getNTToken().setAntiAddictionStatus(status);
    }

    public void setSupportAuth(boolean isSupport) {
        getNTToken().setSupportAuth(isSupport);
    }

    /**
     * Loads yzx_config.properties from assets each time it is called. Nothing is cached between
     * calls.
     */
    public SDKParams getSDKParams(Context context) {
        Map<String, String> map = SDKTools.getAssetPropConfig(context, "yzx_config.properties");
        return new SDKParams(map);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    public void setYZXAnalyticsParams(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
    }


    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    /**
     * setSDKListener() keeps at most one entry. Passing the listener already held returns early,
     * and passing a different one clears the list and replaces it.
     */
    private List<YZXSDKListener> listeners = new ArrayList<>();

    public void setSDKListener(YZXSDKListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        if (listeners != null) {
            listeners.clear();
            listeners.add(listener);
        }
    }

    /**
     * Static and shared by all callers. It gets initSuc() only after an init response with code
     * 200 and is never called on failure.
     */
    private static YZXSDKInitCallback initCallback;

    public static void setinitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    public NTToken getNTToken() {
        return tokenData;
    }

    /**
     * Shows a confirmation dialog. The first Runnable runs toExit() on confirm, and the second
     * runs on cancel and does nothing.
     */
    public void toExitWithUI() {//提供的退出
        YZXSDKAltDialog.showDialog(getActivity(), true, "温馨提示", "真的要退出游戏嘛", "", new Runnable() {
            @Override
            public void run() {
                toExit();
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Sends a HOME intent first so the launcher comes to the front. The process then ends through
     * killProcess and System.exit.
     */
    public void toExit() { //直接退出游戏
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(home);

        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);

        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(getActivity().getPackageName());
    }

    public void setNTToken(NTToken token) { //设置TOKEN
        this.tokenData = token;
    }

    public void onSwitchAccount(NTToken token) {
    }

    /**
     * Stores the Activity before anything else so the async callbacks can use getActivity(). It
     * initialises the user and pay plugins, then posts an init request with an empty parameter
     * map.
     */
    public void initialization(final Activity activity) {
        mActivity = activity;
        YZXUsers.getInstance().init();
        YZXPay.getInstance().init();

        try {
            System.out.println("开始初始化");
            APIManager.getInstance().init(new HashMap<String, Object>(), new JsonCallback<InitModel>() {
                @Override
                public void onSuccess(final InitModel result) {
                    // On code 200, a notice with non-empty content is shown first, and the game
                    // URL, ext and initSuc are deferred to that dialog's Runnable. With no notice,
                    // or a notice with empty content, they run at once.
                    if (result.getCode() == 200) {
                        System.out.println("初始化成功");
                        if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
                            MfShowDialog.getInstance().showNoticDialog(YZXSDK.this.getActivity(), GsonUtil.GsonString(result.getData().getNotice()), 1, GsonUtil.GsonString(result), new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                        YZXSDK.this.onResult(YZXEventStatus.CODE_INIT_SUC_H5, result.getData().getGameurl());
                                    }
                                    if (!TextUtils.isEmpty(result.getData().getExt())) {
                                        YZXSDK.this.setInitExt(result.getData().getExt());
                                    }
                                    if (initCallback != null) {
                                        initCallback.initSuc();
                                    }
                                }
                            });
                        } else {
                            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                YZXSDK.this.onResult(YZXEventStatus.CODE_INIT_SUC_H5, result.getData().getGameurl());
                            }
                            if (!TextUtils.isEmpty(result.getData().getExt())) {
                                YZXSDK.this.setInitExt(result.getData().getExt());
                            }
                            if (initCallback != null) {
                                initCallback.initSuc();
                            }
                        }
                        // Runs right after the notice dialog is shown, so analytics starts before
                        // the user closes that dialog.
                        YZXAnalytics.getInstance().init(activity);
                    } else {
                        System.out.println("YZX初始化错误:");
                        YZXSDK.this.onResult(YZXEventStatus.CODE_INIT_FAI, "YZX初始化错误 请检查您的参数");
                        Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    System.out.println("onFailure:");
                    e.printStackTrace();
                    YZXSDK.this.onResult(YZXEventStatus.CODE_INIT_FAI, "YZX初始化错误 请检查您的参数");
                    Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YZXSDKLogger.e(e.toString());
        }
    }

    /**
     * Throws NullPointerException with the message "getActivity:2" instead of returning null.
     * Callers therefore never see a null Activity.
     */
    public Activity getActivity() {
        if (mActivity != null)
            return mActivity;
        else {
            throw new NullPointerException("getActivity:2");
        }
    }

    /**
     * Posts to the main-looper handler. It falls back to Activity.runOnUiThread only when that
     * handler is null.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Passes each result to every listener in list order. Because setSDKListener() keeps at most
     * one, this is usually a single call.
     */
    public void onResult(int code, String result) {
        for (YZXSDKListener listener : listeners) {
            listener.onResult(code, result);
        }
    }

    public void onAuthentication(int code, boolean result) {
        for (YZXSDKListener listener : listeners) {
            listener.onAuthentication(code, result);
        }
    }

    public void onResult(int code) {
        onResult(code, "");
    }

    private void onAuthResult(NTToken userEntity) {
        for (YZXSDKListener listener : listeners) {
            listener.onAuthResult(userEntity);
        }
    }

    public void onSwitchAccount() {
        for (YZXSDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    /**
     * The token is cleared before listeners run, so isLogin() already returns false inside their
     * callbacks. Each listener gets onLogout() and then onSwitchAccount().
     */
    public void onLogout() {
        tokenData = null;
        for (YZXSDKListener listener : listeners) {
            listener.onLogout();
            listener.onSwitchAccount();

        }
    }

    public void onPayResult(int code, String result) {
        for (YZXSDKListener listener : listeners) {
            listener.onPayResult(code, result);
        }
    }

    public void exit() {
        for (YZXSDKListener listener : listeners) {
        }
    }


    /**
     * Replaces the Activity that getActivity() returns without running initialization() again.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    // Only the first registered callback receives activity results
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks == null || activityCallbacks.isEmpty()) {
            return;
        }
        activityCallbacks.get(0).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * All the lifecycle forwarders below follow one pattern. They return if the list is null, then
     * call the same-named method on each registered proxy in registration order.
     */
    public void attachBaseContext() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.attachBaseContext();
        }
    }


    public void onBackPressed() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onBackPressed();
        }
    }


    /**
     * Logs the current proxy list before forwarding. onInstall() below writes the same log text.
     */
    public void onCreate() {
        Log.d("Test->", "onCreate: " + activityCallbacks);
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onCreate();
        }
    }

    public void onInstall() {
        Log.d("Test->", "onCreate: " + activityCallbacks);
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onInstall();
        }
    }

    public void onRequestPermissionResult() {
    }


    public void onStart() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onStart();
        }
    }


    public void onPause() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onPause();
        }
    }


    public void onResume() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onResume();
        }
    }


    public void onNewIntent(Intent intent) {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onNewIntent(intent);
        }
    }


    public void onStop() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onStop();
        }
    }


    public void onDestroy() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onDestroy();
        }
    }


    public void onRestart() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onRestart();
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onConfigurationChanged(newConfig);
        }
    }


    /**
     * Forwards the permission results unchanged to every proxy. The no-argument overload above
     * forwards nothing.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forwards to each proxy's onStart(), just as onStart() does. A host that calls both makes
     * every proxy's onStart() run twice.
     */
    public void onStatr() {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onStart();
        }
    }

    /**
     * Returns nothing, so a proxy cannot consume the event through this path. Every proxy sees
     * every event.
     */
    public void dispatchTouchEvent(MotionEvent motionEvent) {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.dispatchTouchEvent(motionEvent);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks == null) {
            return;
        }
        for (ActivityProxyImlp proxy : activityCallbacks) {
            proxy.onWindowFocusChanged(hasFocus);
        }
    }


    /**
     * Kept in registration order, with no duplicates and no null entries. Nothing in this class
     * removes entries.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<>();

    /**
     * The contains() check comes before the null check, but both return early. A null callback is
     * never stored.
     */
    public void registerActivity(ActivityProxyImlp activityCallback) {
        if (activityCallbacks.contains(activityCallback)) {
            return;
        }
        if (activityCallback == null) {
            return;
        }
        activityCallbacks.add(activityCallback);
        Log.d("", "onCreate: registerActivity" + activityCallback);
    }


    /**
     * Returns silently, with no callback and no progress dialog, unless a token with a non-empty
     * openid exists. The caller's map is filled in place and is also sent as the request body.
     */
    public void onPayOrder(final YZXPayParams params, Map<String, Object> map, final YZXPayOrderCallback orderCallback) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            return;
        }
        map.put("openid", getNTToken().getOpenid());
        map.put("warename", params.getProductName());
        map.put("paybill", params.getPrice());
        map.put("count", params.getBuyNum() + "");
        map.put("extstr", params.getExtension1());
        map.put("serverid", params.getServerId());
        map.put("servername", params.getServerName());
        map.put("roleid", params.getRoleId());
        // The one-argument URLEncoder.encode uses the platform default charset. A role name such
        // as "A B" is sent as "A+B".
        map.put("rolename", URLEncoder.encode(params.getRoleName()));
        map.put("rolelevel", params.getRoleLevel() + "");
        map.put("signature", params.getSign());
        map.put("cuid", getNTToken().getSdkUserID());
        map.put("cusername", getNTToken().getSdkUsername());
        // The progress dialog is dismissed in both onSuccess and onFailure, so it always closes
        // once the request finishes.
        final ProgressDialog dialog = ProgressManager.creat(getActivity());
        ProgressManager.show(dialog);
        APIManager.getInstance().onPayOrder(map, new JsonCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel result) {
                ProgressManager.dismiss(dialog);
                // There are three outcomes for code 200. With pay_limit 1 and a non-empty tip, a
                // type-3 notice is shown. With pay_change 1, a pay page opens at the returned URL.
                // Only otherwise does orderCallback.order() run, and in the first two cases it is
                // never called.
                if (result.getCode() == 200) {
                    if (result.getData().getPay_limit() == 1 && !TextUtils.isEmpty(result.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(YZXSDK.this.getActivity(), GsonUtil.GsonString(result.getData()), 3, null, null);
                    } else {
                        if (result.getData().getPay_change() == 1) {
                            MfShowDialog.getInstance().showPayDialog(YZXSDK.this.getActivity(), result.getData().getUrl());
                        } else {
                            // Writes the server's order fields onto the caller's params object and
                            // hands that same object back. Extension1 and Extension2 both get the
                            // response's data value.
                            params.setPayNotifyUrl(result.getData().getNotifyurl());
                            params.setSign(result.getData().getSign());
                            params.setTime(result.getData().getTime());
                            params.setExtension1(result.getData().getData());
                            params.setOrderID(result.getData().onPayOrderid());
                            params.setTransid(result.getData().getTransid());
                            params.setExtension2(result.getData().getData());
                            params.setCkey(result.getData().getCkey());
                            params.setCorderid(result.getData().getCorderid());
                            params.setPaykey(result.getData().getPaykey());
                            params.setGamemoney(result.getData().getGamemoney());
                            params.setTradecode(result.getData().getTradecode());
                            params.setOrderData(result.getData().getOrderData());
                            params.setStatus(result.getData().getStatus());
                            params.setGoodsid(result.getData().getGoodsid());
                            orderCallback.order(params);
                        }
                    }
                } else {
                    Toast.makeText(YZXSDK.this.getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(YZXSDK.this.getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                ProgressManager.dismiss(dialog);
            }
        });
    }


    /**
     * Same as the three-argument form with a fresh request map.
     */
    public void onPayOrder(YZXPayParams params, final YZXPayOrderCallback orderCallback) {
        onPayOrder(params, null, orderCallback);
    }

    /**
     * Stores the params even when it then returns early because no openid is present. Listeners
     * only get CODE_SUBMIT_INFO_SUC or FAI, and the response body is ignored.
     */
    public void submitInfo(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            return;
        }
        map.put("openid", getNTToken().getOpenid());
        map.put("serverid", yzxAnalyticsParams.getServerid());
        map.put("servername", yzxAnalyticsParams.getServername());
        map.put("roleid", yzxAnalyticsParams.getRoleid());
        map.put("rolename", yzxAnalyticsParams.getRolename());
        map.put("rolelevel", yzxAnalyticsParams.getRolelevel());
        map.put("type", yzxAnalyticsParams.getType());
        APIManager.getInstance().submitInfo(map, new JsonCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean result) {
                YZXSDK.this.onResult(YZXEventStatus.CODE_SUBMIT_INFO_SUC, "");
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDK.this.onResult(YZXEventStatus.CODE_SUBMIT_INFO_FAI, "");
            }
        });
    }

    /**
     * Needs no login state and sends the caller's map as is. It reuses the submit-info codes, so
     * listeners cannot tell a collect result from a submitInfo result by code. On success the
     * server message is forwarded.
     */
    public void collect(Map<String, Object> map) {
        APIManager.getInstance().collect(map, new StringCallback() {
            @Override
            public void onSuccess(String message) {
                YZXSDK.this.onResult(YZXEventStatus.CODE_SUBMIT_INFO_SUC, message);
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDK.this.onResult(YZXEventStatus.CODE_SUBMIT_INFO_FAI, "收集事件失败");
            }
        });
    }

    /**
     * Passes straight through to the API. The result goes only to the given callback and never to
     * the registered listeners.
     */
    public void getChannelUserInfo(Map<String, Object> map, JsonCallback callback) {
        APIManager.getInstance().getChannelToken(map, callback);
    }

    /**
     * params must be non-null, because its fields are read before the request. The SDK user ID is
     * sent as openid, and the server's openid is written back through setOpnenid on success.
     */
    public void onLoginResult(final NTToken params, Map<String, Object> map, final LoginStatus loginStatus) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("params", params.getExtension());
        map.put("openid", params.getSdkUserID());
        map.put("sdkindex", params.getSdkindex());
        map.put("username", params.getSdkUsername());
        map.put("nickname", params.getNickname());

        APIManager.getInstance().getToken(map, new JsonCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                if (result.getCode() == 200) {
                    // Registration limit: with reg_limit 1 and a non-empty tip, a type-2 notice is
                    // shown and no token is stored. Listeners get no login callback in this case.
                    if (result.getData().getReg_limit() == 1 && !TextUtils.isEmpty(result.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(YZXSDK.this.getActivity(), GsonUtil.GsonString(result.getData()), 2, null, null);
                    } else {
                        params.setOpnenid(result.getData().getOpenid());
                        params.setChannelid(result.getData().getChannelid());
                        params.setSign(result.getData().getSign());
                        params.setTimeStamp(result.getData().getTs());
                        // Stores the full response serialised to JSON on the token.
                        params.setData(GsonUtil.GsonString(result));
                        params.setSuc(true);
                        // tokenData is set before listeners and loginStatus run, so isLogin()
                        // inside those callbacks reflects the new token.
                        tokenData = params;
                        YZXSDK.this.onAuthResult(params);
                        if (loginStatus != null) {
                            loginStatus.onSuccess(tokenData);
                        }
                    }
                } else {
                    YZXSDK.this.onResult(YZXEventStatus.CODE_LOGIN_FAI, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDK.this.onResult(YZXEventStatus.CODE_LOGIN_FAI, "登录失败");
            }
        });
    }


    /**
     * Delegates with no LoginStatus, so only the registered listeners hear of success.
     */
    public void onLoginResult(final NTToken params, Map<String, Object> map) {
        onLoginResult(params, map, null);
    }


    /**
     * Delegates with a fresh request map and no LoginStatus.
     */
    public void onLoginResult(final NTToken params) {
        onLoginResult(params, null);
    }


    /**
     * Builds a new dialog on each call using the singleton's current Activity.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Swallows any exception, for example a NullPointerException when showDialog() never ran and
     * progressDialog is still null.
     */
    private void dissmiss() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public String getPayPrivateKey() {
        return "";
    }

    /**
     * Returns a constant here and in getSubChannel(). No configuration or login state is read.
     */
    public boolean isAuto() {
        return false;
    }

    public int getSubChannel() {
        return 0;
    }
}
