package com.lanlevio.platfrom.log;

/**
 * 错误码描述类, 各错误码代表的具体意义
 */
public class SDKStatus {
    /**
     * 无网络
     */
    public final static int STATUS_NO_NETWORK = 0;
    /**
     * 初始化成功
     */
    public final static int STATUS_INIT_SUCCESS = 1;
    /**
     * 初始化错误
     */
    public final static int STATUS_INIT_FAIL = 2;
    /**
     * 未初始化
     */
    public final static int STATUS_UNINIT = 3;
    /**
     * 登录成功
     */
    public final static int STATUS_LOGIN_SUCCESS = 4;
    /**
     * 登录失败
     */
    public final static int STATUS_LOGIN_FAIL = 5;
    /**
     * 登录超时
     */
    public final static int STATUS_LOGIN_TIMEOUT = 6;
    /**
     * 未登录
     */
    public final static int STATUS_UNLOGIN = 7;
    /**
     * 注销成功
     */
    public final static int STATUS_LOGOUT_SUCCESS = 8;
    /**
     * 注销失败
     */
    public final static int STATUS_LOGOUT_FAIL = 9;
    /**
     * 支付成功
     */
    public final static int STATUS_PAY_SUCCESS = 10;
    /**
     * 支付失败
     */
    public final static int STATUS_PAY_FAIL = 11;
    /**
     * 增加tag成功
     */
    public final static int STATUS_TAG_ADD_SUC = 12;
    /**
     * 增加tag失败
     */
    public final static int STATUS_TAG_ADD_FAIL = 13;
    /**
     * 删除tag成功
     */
    public final static int STATUS_TAG_DEL_SUC = 14;
    /**
     * 删除tag失败
     */
    public final static int STATUS_TAG_DEL_FAIL = 15;
    /**
     * 设置别名成功
     */
    public final static int STATUS_ALIAS_ADD_SUC = 16;
    /**
     * 设置别名失败
     */
    public final static int STATUS_ALIAS_ADD_FAIL = 17;
    /**
     * 删除别名成功
     */
    public final static int STATUS_ALIAS_REMOVE_SUC = 18;
    /**
     * 删除别名失败
     */
    public final static int STATUS_ALIAS_REMOVE_FAIL = 19;
    /**
     * 收到push消息
     */
    public final static int STATUS_PUSH_MSG_RECIEVED = 20;
    /**
     * 参数错误
     */
    public final static int STATUS_PARAM_ERROR = 21;
    /**
     * 参数不全
     */
    public final static int STATUS_PARAM_NOT_COMPLETE = 22;
    /**
     * 分享成功
     */
    public final static int STATUS_SHARE_SUCCESS = 23;
    /**
     * 分享失败
     */
    public final static int STATUS_SHARE_FAILED = 24;
    /**
     * 自动更新成功
     */
    public final static int STATUS_UPDATE_SUCCESS = 25;
    /**
     * 自动更新失败
     */
    public final static int STATUS_UPDATE_FAILED = 26;
    /**
     * 实名注册成功
     */
    public final static int STATUS_REAL_NAME_REG_SUC = 27;
    /**
     * 实名注册失败
     */
    public final static int STATUS_REAL_NAME_REG_FAILED = 28;
    /**
     * 防沉迷等级回应
     */
    public final static int STATUS_ADDICTION_ANTI_RESULT = 29;
    /**
     * push推送开启
     */
    public final static int STATUS_PUSH_ENABLED = 30;
    /**
     * 上传礼包码成功
     */
    public final static int STATUS_POST_GIFT_SUC = 31;
    /**
     * 上传礼包码失败
     */
    public final static int STATUS_POST_GIFT_FAILED = 32;

    /**
     * 支付取消
     */
    public final static int STATUS_PAY_CANCEL = 33;
    /**
     * 支付未知
     */
    public final static int STATUS_PAY_UNKNOWN = 34;
    /**
     * 支付中
     */
    public final static int STATUS_PAYING = 35;
}
