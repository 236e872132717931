/*
 * Holds the SDK's process-wide state behind a lazily created singleton and relays every outcome to
 * the registered TopCallbackListener. That state is the host Activity, the init config, the login
 * token and the last pay request. Init fetches config through TopSDKModule, parses it into a
 * TopInitModule, reports code 1 or 2, then hands off to TopManagerHelp.checkVersion with
 * versionRunnable. Login shows the auto-login dialog when a saved token exists, or opens the login
 * screen otherwise. A successful login goes through saveUserToken, setToken and onLoginResult,
 * which store the token, show the float window and record the username. An Activity must be set
 * before login, and until a token exists pay only reports code 11 and submitInfo only prints a
 * message.
 */
package com.core.sdk.platfrom;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.ui.common.YZXAutoLoginDialog;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.floatwindow.utils.FloatWindowHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TopManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TopManager instance;
    /**
     * Host Activity used to open SDK screens and the float window; set by setActivity or
     * initTopSDK.
     */
    private Activity mActivity;
    /**
     * Current login token; null means logged out, which isLogin, pay and submitInfo check.
     */
    private TopToken mTopToken;
    /**
     * Last request passed to pay, kept for getPayModule.
     */
    private PayModule payModule;
    /**
     * Parsed init response; a non-null value is what isInit treats as initialised.
     */
    private TopInitModule topInitModule;

    /**
     * Sends the user to the home screen, then ends the process with killProcess and System.exit.
     */
    public void toExit() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(startMain);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        //退出时杀死后台进程
        ActivityManager am = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getActivity().getPackageName());
    }

    public static TopManager getInstance() {
        if (instance == null)
            instance = new TopManager();
        return instance;
    }

    /**
     * Callback targets; setSDKListener keeps at most one entry here.
     */
    private List<TopCallbackListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * runOnMainThread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public TopToken getToken() {
        return mTopToken;
    }

    public void setTopToken(TopToken topToken) {
        mTopToken = topToken;
    }

    /**
     * Replaces any registered listener with the given one; passing the listener already registered
     * leaves the list unchanged.
     */
    public void setSDKListener(TopCallbackListener listener) {
        if (!listeners.contains(listener) && listeners != null) {
            listeners.clear();
            listeners.add(listener);
        }

    }

    public TopInitModule getSDKConfig() {
        return topInitModule;
    }

    public boolean isInit() {
        return getSDKConfig() != null;
    }

    public boolean isLogin() {
        return getToken() != null;
    }

    public boolean isNoSpecial(){
        return true;
    }

    /**
     * 在主线程执行run方法
     */
    public void runOnMainThread(Runnable runnable) {
        // Handler.post always queues the runnable, so it never runs synchronously, even when
        // called from the main thread.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (mActivity != null) {
                mActivity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Needs both the application context and the host Activity, otherwise it only prints a
     * message. A non-empty saved token, written by onLoginResult and cleared by logout, leads to
     * the auto-login dialog. A missing or empty one opens the screen for ACTION_LOGIN_CODE.
     */
    public void login() {
        if (SDKManager.getApplicationContext() == null || getActivity() == null) {
            System.out.println("Activity/Application must be not null, " + "必须先初始化");
        } else {
            Object token = SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
            if (!TextUtils.isEmpty((String) token)) {
                new YZXAutoLoginDialog().initData(getActivity());
            } else {
                SDKTools.openActivity(getActivity(), "ACTION_LOGIN_CODE");
            }
        }

    }

    /**
     * Stores the Activity first so the callbacks and versionRunnable can reach it through
     * getActivity, then requests config with an empty parameter map. Error and fail both report
     * code 2 with an empty message and leave topInitModule as it was.
     */
    public void initTopSDK(final Activity context) {
        setActivity(context);
        HashMap<String, Object> map = new HashMap<>();

        TopSDKModule.create().initTopSDK(context, new IResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parses the JSON result into the config that isInit, pay and versionRunnable
                // read.
                topInitModule = com.core.sdk.utils.SDKGsonUtil.GsonToBean(result, TopInitModule.class);
                TopManager.this.onResult(1);
                // Listeners hear code 1 before the version check starts, so they see the SDK as
                // initialised before any update or notice screen opens.
                TopManagerHelp.checkVersion(context, topInitModule, versionRunnable);
            }

            @Override
            public void onError(String result) {
                TopManager.this.onResult(2, "");
            }

            @Override
            public void onFail(String result) {
                TopManager.this.onResult(2, "");
            }
        }, map);

    }
    //检查完版本后调用
    private Runnable versionRunnable = new Runnable() {
        @Override
        public void run() {
            // Opens the notice board only when the config carries a notice with non-empty content;
            // each level is null-checked, so a missing data, notice or content just skips the
            // board.
            if (topInitModule != null && topInitModule.getData() != null
                    && topInitModule.getData().getNotice() != null && !TextUtils.isEmpty(topInitModule.getData().getNotice().getContent()))
                SDKTools.openActivity(getActivity(), "ACTION_INIT_BOARD");
        }
    };

    /**
     * @param resultCode
     * @param msg        信息
     */
    public void onResult(int resultCode, String msg) {
        // Forwards the code and message to each listener in list order.
        for (TopCallbackListener listener : listeners) {
            listener.onResult(resultCode, msg);
        }
    }

    /**
     * Listeners are notified first, with the token or null. Only a non-null token is stored, saved
     * to preferences, and followed by the float window and onAuthResult.
     */
    public void onLoginResult(int resultCode, TopToken topToken) {
        for (TopCallbackListener listener : listeners) {
            listener.onLoginResult(resultCode, topToken);
        }
        if (topToken != null) {
            mTopToken = topToken;
            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, mTopToken.getToken());
            FloatWindowHelper.getInstance().initFloatWindow(getActivity());
            FloatWindowHelper.getInstance().showFloatWindow();
            onAuthResult(topToken);

            // Puts the new username at the front of the saved list and then drops repeats, keeping
            // first occurrences, so a returning user moves to the top. For example, [b, a] with a
            // logging in becomes [a, b, a], then [a, b].
            List<String> strings = SDKSharedPreferenceUtils.getDataList(getActivity(), SDKEntity.KEY_NAMES);
            strings.add(0, topToken.getUsername());
            strings = removeDuplicates(strings);
            SDKSharedPreferenceUtils.setDataList(SDKEntity.KEY_NAMES, strings);
        }
    }

    /**
     * Keeps the first occurrence of each string in its original order, because HashSet.add returns
     * false for a repeat. An empty list gives an empty list, and a null entry is kept once.
     */
    public List<String> removeDuplicates(List<String> strings) {

        List<String> result = new ArrayList<String>();
        Set<String> set = new HashSet<String>();
        for (String str : strings) {
            if (set.add(str)) {
                result.add(str);
            }
        }
        return result;
    }

    private void onAuthResult(TopToken token) {
        for (TopCallbackListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    /**
     * Same as the two-argument form, with an empty message.
     */
    public void onResult(int resultCode) {
        for (TopCallbackListener listener : listeners) {
            listener.onResult(resultCode, "");
        }
    }

    /**
     * Builds and stores a token from the server response, then reports it as login code 4, which
     * also persists it and shows the float window.
     */
    public void saveUserToken(TopUserBean res) {
        TopToken token = setToken(res);
        onLoginResult(4, token);
    }

    /**
     * 提交用户角色信息
     */
    public void submitInfo(TopRoleModule module) {
        // A null role or a missing token only prints a message; no request is sent and no listener
        // is called.
        if (module == null || getToken() == null) {
            System.out.println("SDK没有登录");
        } else {

            // openid is always sent; each other role field is added only when non-empty.
            Map<String, Object> map = new HashMap();
            map.put("openid", getToken().getOpenid());
            if (!TextUtils.isEmpty(module.getRoleid())) {
                map.put("roleid", module.getRoleid());
            }
            if (!TextUtils.isEmpty(module.getRolename())) {
                map.put("rolename", module.getRolename());
            }
            if (!TextUtils.isEmpty(module.getRolelevel())) {
                map.put("rolelevel", module.getRolelevel());
            }
            if (!TextUtils.isEmpty(module.getServerid())) {
                map.put("serverid", module.getServerid());
            }
            if (!TextUtils.isEmpty(module.getServername())) {
                map.put("servername", module.getServername());
            }
            if (!TextUtils.isEmpty(module.getType())) {
                map.put("type", module.getType());

            }

            TopSDKModule.create().submitInfo(new IResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Success reports two codes in sequence, 37 then 39; error and fail both
                    // report 38.
                    TopManager.this.onResult(37);
                    TopManager.this.onResult(39);
                }

                @Override
                public void onError(String result) {
                    TopManager.this.onResult(38);
                }

                @Override
                public void onFail(String result) {
                    TopManager.this.onResult(38);
                }
            }, map);

        }


    }


    /**
     * Copies the response's data fields into a new token and makes it current before returning it,
     * so res.getData() must be non-null. Flag fields become strings by concatenation with an empty
     * string. setPhoneType receives the bind-phone flag and setPhone the timestamp.
     */
    public TopToken setToken(TopUserBean res) {
        TopToken token = new TopToken();
        token.setSuc(true);
        token.setOpenid(res.getData().getOpenid());
        token.setUserid(res.getData().getUserid());
        token.setToken(res.getData().getToken());
        token.setSign(res.getData().getSign());
        token.setUsername(res.getData().getUsername());
        token.setId(res.getData().getUserid());
        token.setResetflag("" + res.getData().getResetflag());
        token.setIsauth("" + res.getData().getIsauth());
        token.setPhoneType("" + res.getData().getIsbindphone());
        token.setPhone("" + res.getData().getTimestamp());
        mTopToken = token;
        return token;
    }

    /*退出账号*/
    public void logout() {
        FloatWindowHelper.getInstance().destroyFloatWindow();
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
        mTopToken = null;
        onResult(8);
    }

    /**
     * Reports code 11 and stops when there is no token, no config, or the config's auth list is
     * null or empty. Otherwise it stamps the request with the user's openid, keeps it, and opens a
     * screen.
     */
    public void pay(Activity activity, PayModule pay) {

        if (getToken() == null) {
            onResult(11);
            return;
        }
        if (getSDKConfig() == null) {
            onResult(11);
            return;
        }


        if (getSDKConfig().getData().getAuth() == null || getSDKConfig().getData().getAuth().size() == 0) {
            onResult(11);
            return;
        }

        pay.setOpenid(getToken().getOpenid());
        payModule = pay;
        // Only when isauth is "0" and auth has an entry at index 1 does that entry's status choose
        // the screen. Status 0 or any unknown status opens payment, 1 opens ACTION_IDEN with "3",
        // and 2 opens ACTION_IDEN with "2". For example, isauth "0" with status 2 opens
        // ACTION_IDEN with "2". getIsauth must be non-null, which setToken guarantees.
        if (getToken().getIsauth().equals("0") && getSDKConfig().getData().getAuth().size() > 1) {

            if (getSDKConfig().getData().getAuth().get(1).getStatus() == 0) {


                // The request goes as a JSON string; YZXCoreActivity needs a non-empty KEY_DATA
                // extra for ACTION_TO_PAY.
                SDKTools.openActivity(activity, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));

            } else if (getSDKConfig().getData().getAuth().get(1).getStatus() == 1) {

                SDKTools.openActivity(activity, "ACTION_IDEN", "3");

            } else if (getSDKConfig().getData().getAuth().get(1).getStatus() == 2) {
                SDKTools.openActivity(activity, "ACTION_IDEN", "2");

            } else {


                SDKTools.openActivity(activity, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));

            }


        } else {
            // With isauth other than "0", or a single auth entry, payment opens directly.
            SDKTools.openActivity(activity, "ACTION_TO_PAY", SDKGsonUtil.GsonString(pay));

        }
    }

    public PayModule getPayModule() {
        return payModule;
    }

    /**
     * Host lifecycle hooks: pause and stop hide the float window, resume shows it, and destroy
     * removes it.
     */
    public void onPause() {
        FloatWindowHelper.getInstance().hideFloatWindow();
    }

    public void onResume() {
        FloatWindowHelper.getInstance().showFloatWindow();
    }

    public void onStop() {
        FloatWindowHelper.getInstance().hideFloatWindow();
    }

    public void onDestroy() {
        FloatWindowHelper.getInstance().destroyFloatWindow();
    }
}
