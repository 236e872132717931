package com.core.sdk.platfrom;

public interface TopCallbackListener {


    /**通用相关回调
     *
     * @param code   状态码
     * @param msg   信息
     */
    void onResult(int code,String msg);


    /**登录回调
     *
     * @param code 状态码
     * @param token 自定义token信息
     */
    void onLoginResult(int code, TopToken token);

    /**切换账号的回调
     * @param token 账号信息
     */
    void onSwitchAccount(TopToken token);

    /**TopSDK清空用户信息的回调
     *
     */
    void onLogout();



    /**
     * 支付回调
     *
     * @param code      状态码
     * @param msg       信息
     */
    void onPayResult(int code,String msg);



    /**账号验证回回调
     *
     * @param token 授权结果信息
     */
    void onAuthResult(TopToken token);


    /**
     * 游戏提交附加数据回调
     *
     * @param code      状态码
     */
    void onSubmitExtraDataResult(int code);


    /** 渠道退出
     *
     */
    void onExit();

    /** 渠道初始化
     *
     * @param code 回调code
     * @param msg 回调msg
     */
    void onInitResult(int code,String msg);

}
