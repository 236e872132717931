package com.lanlevio.platfrom.core.config;

/**
 * 常量
 */
public class Constants {

    // 用户类平台接入工具类
    public static final int PLUGIN_TYPE_USER = 1;
    // 支付类平台接入工具类
    public static final int PLUGIN_TYPE_PAY = 2;
    // 推送类平台接入类
    public static final int PLUGIN_TYPE_PUSH = 3;
    // 分享类平台接入类
    public static final int PLUGIN_TYPE_SHARE = 4;
    // 数据统计类平台接入类
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    // 下载升级类平台接入类
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;

}
