/*
 * Plugin contract for account events. Its names differ from YZXUserPlugin (logOut, switchAccount),
 * so a class implementing both needs each spelling.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

/**
 * 实现了登录的插件
 * 不管游戏使用我们的sdk还是其他平台的sdk 都可能接触到 支付、用户、等等
 */
public interface YZXUserPluginCallback  extends YZXPlugin{

    //显示会员中心
    boolean showAccountCenter();

    void login();

    void logOut();

    void switchAccount();

    //退出游戏
    void exit();
}
