/*
 * Wraps the channel SDK (YZXTopSDK) behind the platform core (YZXSDK) as a lazily created
 * singleton. init registers this object as YZXSDK's init callback. When the platform calls
 * initSuc, initSDK starts the channel SDK with a callback that turns its login, logout, pay and
 * exit events into YZXSDK calls. Login, logout, role submission and payment go the other way, from
 * the platform to the channel SDK, and they use the activity that YZXSDK currently holds.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.os.Handler;

import com.core.sdk.itf.TopSDKCallback;
import com.core.sdk.manager.YZXTopSDK;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.TopRoleModule;
import com.core.sdk.platfrom.TopToken;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 已实现登陆。充值，支付  ， 待命名
 */

public class SDKUtils implements YZXSDKInitCallback {

    public static SDKUtils instance;

    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * 初始化用户SDK
     * 初始化统计SDK
     */

    public void init() {
        // Setting this callback is what lets initSuc fire, and initSuc is the only path in this
        // class to initSDK.
        YZXSDK.setinitCallback(this);
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp(){

            @Override
            public void onStart() {
            }
        });
    }

    private void initSDK() {
        YZXTopSDK.getInstance().initSDK(getActivity(), new TopSDKCallback() {
            //初始化回调
            @Override
            public void onInitResult(int code, String msg) {

                YZXSDK.getInstance().onResult(code, msg);
            }

            //登录回调
            @Override
            public void onLoginResult(int code, TopToken top_token) {

                // Only code 4 counts as success. The token's extension gets the channel username
                // and its SDK user ID gets the channel openid, which pay later sends as cuserid.
                // Every other code is reported to the platform as result 5.
                if (code == 4) {//登陆成功
                    NTToken token = new NTToken();
                    token.setExtension(top_token.getUsername());
                    token.setSdkUserID(top_token.getOpenid());
                    YZXSDK.getInstance().onLoginResult(token);
                } else {//登陆失败
                    YZXSDK.getInstance().onResult(5);
                }
            }

            @Override
            public void onSwitchAccount(TopToken top_token) {
                // The new token is ignored, so an account switch reaches the platform only as a
                // logout.
                YZXSDK.getInstance().onLogout();//切换账号回调为登出接口
            }

            @Override
            public void onLogout() {
                YZXSDK.getInstance().onLogout();//退出SDK
            }

            @Override
            public void onSubmitExtraDataResult(int code) {

            }

            //支付回调
            @Override
            public void onPayResult(int code, String msg) {
                // Channel code 10 is passed on as 10, and any other code becomes 11.
                if (code == 10) {//支付成功
                    YZXSDK.getInstance().onResult(10);
                } else {//支付失败
                    YZXSDK.getInstance().onResult(11);
                }
            }

            @Override
            public void onExit() {
                //游戏退出
                YZXSDK.getInstance().toExit();
            }
        }, false);
    }

    /**
     * 账号登录
     */
    public void login() {
        // Opens the channel login 400 ms after the call instead of at once; the Runnable runs on
        // the looper of the thread that called login.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YZXTopSDK.getInstance().login(getActivity());
            }
        }, 400);
    }

    /**
     * 切换账号
     */
    public void switchAccount(){
    }

    /**
     * 注销账号
     */
    public void logout() {
        YZXTopSDK.getInstance().logout();
    }

    public void exit() {
        //退出接口悬浮窗
        YZXSDK.getInstance().toExitWithUI();
    }

    /**
     * 提交角色信息 待定
     *
     * @param paramInfo
     */
    public void submit(YZXAnalyticsParams paramInfo) {
        // The platform gets the analytics params first. The same role ID, name, level, server ID,
        // server name and type are then copied into a TopRoleModule for the channel SDK.
        YZXSDK.getInstance().submitInfo(paramInfo);
        TopRoleModule roleModule = new TopRoleModule();
        roleModule.setRoleid(paramInfo.getRoleid());
        roleModule.setRolename(paramInfo.getRolename());
        roleModule.setRolelevel(paramInfo.getRolelevel());
        roleModule.setServerid(paramInfo.getServerid());
        roleModule.setServername(paramInfo.getServername());
        roleModule.setType(paramInfo.getType());
        YZXTopSDK.getInstance().submitInfo(roleModule);
    }

    /**
     * 充值
     *
     * @param params
     */
    public void pay(final YZXPayParams params) {
        // Payment needs a logged-in user, so with no NTToken the call returns without creating an
        // order.
        if (YZXSDK.getInstance().getNTToken() == null) {
            return;
        }
        Map<String, Object> extraParams = new WeakHashMap<>();
        extraParams.put("cuserid", YZXSDK.getInstance().getNTToken().getSdkUserID());//平台openid,sdk使用，回调是返回
        // The channel payment is built only inside order(), which receives the order params from
        // YZXSDK. The cuserid map goes to YZXSDK along with the request.
        YZXSDK.getInstance().onPayOrder(params, extraParams, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams yzxPayParams) {
                //调用自己的支付订单接口

                PayModule payModule = new PayModule();
                payModule.setWarename(yzxPayParams.getProductName());
                // Count, price and role level become strings by appending an empty string; for
                // example, a buy count of 3 becomes "3".
                payModule.setCount(yzxPayParams.getBuyNum() + "");
                payModule.setPaybill(yzxPayParams.getPrice() + "");
                payModule.setServerid(yzxPayParams.getServerId());
                payModule.setServername(yzxPayParams.getServerName());
                payModule.setRoleid(yzxPayParams.getRoleId());
                payModule.setRolename(yzxPayParams.getRoleName());
                payModule.setRolelevel(yzxPayParams.getRoleLevel()+ "");
                // The platform order ID travels in the extension string, and the timestamp and
                // signature are copied unchanged from the order params.
                payModule.setExtstr(yzxPayParams.onPayOrderID());
                //扩展参数传递openid

                payModule.setOpenid(YZXTopSDK.getInstance().getOpenId());
                payModule.setTimestamp(yzxPayParams.getTime());
                payModule.setSignature(yzxPayParams.getSign());
                YZXTopSDK.getInstance().pay(getActivity(), payModule);
            }
        });
    }

    /**
     * 初始化成功
     */
    @Override
    public void initSuc() {
        initSDK();
    }

}
