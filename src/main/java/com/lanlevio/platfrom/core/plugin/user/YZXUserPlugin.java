/*
 * Plugin contract for account flows from login through exit, as well as language changes and extra
 * data submission.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * 实现了登录的插件
 * 不管游戏使用我们的sdk还是其他平台的sdk 都可能接触到 支付、用户、等等
 */
public interface YZXUserPlugin extends YZXPlugin{

    boolean showAccountCenter();

    /**
     * This is the only method here that PlatforUserPlugin leaves abstract.
     */
    void changeLanguage(String language);

    void login();

    void loginCustom(String params);

    void switchLogin();

    void realNameRegister();

    void logout();

    void queryProducts();

    void postGiftCode(String content);

    void queryAntiAddiction();

    /**
     * PlatforUserPlugin's default ignores the data.
     */
    void submitExtraData(YZXAnalyticsParams analyticsParams);

    void exit();
}
