package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * SDK监听
 */
public interface YZXSDKListener {

    /**
     * 通用结果返回
     *
     * @param code
     * @param msg
     */
    void onResult(int code, String msg);


    /**
     * 授权结果
     *
     * @param baseToken
     */
    void onAuthResult(NTToken baseToken);


    /**
     * 登录结果
     *
     * @param baseToken
     */
    void onLoginResult(NTToken baseToken);

    /**
     * 渠道主动登录切换回调
     */
    void onSwitchAccount();

    /**
     * 渠道主动登录切换回调 返回sid
     */
    void onSwitchAccount(String sid);


    /**
     * 注销,退出账号
     */
    void onLogout();


    /**
     * 支付结果
     *
     * @param code
     * @param msg
     */
    void onPayResult(int code, String msg);


    /**
     * 商品查询接口
     *
     * @param ntProductQueryResult
     */
    void onProductQueryResult(List<NTProductQueryResult> ntProductQueryResult);

    //***************三方实名认证****************************

    /**
     * 三方实名认证结果返回
     *
     * @param code        认证结果
     * @param isForceAuth 是否需要强制认证
     */
    void onAuthentication(int code, boolean isForceAuth);
}
