/*
 * Wraps a user plugin created by the plugin factory, and falls back to DefaultUser when none is
 * returned. It forwards login, logout, account, language, gift code and analytics calls to that
 * plugin. init() must run on the shared instance first. Until then every forwarding method returns
 * without effect, and isSupport() reports false.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.config.Constants;
import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.imlp.user.DefaultUser;

public class YZXUsers {
    public static YZXUsers instance;

    public static YZXUsers getInstance() {
        if (instance == null) {
            instance = new YZXUsers();
        }
        return instance;
    }

    private YZXUserPlugin userPlugin;

    public void init() {
        // The factory result is cast to YZXUserPlugin, so an object of another type fails here
        // with a ClassCastException. Calling init() again replaces the current plugin.
        userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(Constants.PLUGIN_TYPE_USER);
        if (userPlugin == null) {
            userPlugin = new DefaultUser();
        }
    }

    /**
     * 三方sdk 支持不支持预留接口 检测要调用的方法
     * @param methodName
     * @return
     */
    public boolean isSupport(String methodName) {
        // Answers false without asking any plugin when init() has not run.
        if (userPlugin == null) return false;

        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * 登录
     */
    public void login() {
        if (userPlugin == null) return;
        userPlugin.login();
    }

    public void changeLanguage(String language) {
        if (userPlugin == null) return;
        userPlugin.changeLanguage(language);
    }

    /**
     * 自定义登录（可以传参数）
     */
    public void login(String params) {
        // This overload uses the same login entry point but routes to loginCustom, passing the
        // params string unchanged.
        if (userPlugin == null) return;
        userPlugin.loginCustom(params);
    }

    /**
     * 切换登录
     */
    public void switchLogin() {
        if (userPlugin == null) return;
        userPlugin.switchLogin();
    }

    /**
     * 显示会员中心
     */
    public void showAccountCenter() {
        if (userPlugin == null) return;
        userPlugin.showAccountCenter();
    }

    /**
     * 显示实名认证
     */
    public void showAuthentication() {
        // Authentication display is handled by the plugin's realNameRegister method.
        if (userPlugin == null) return;
        userPlugin.realNameRegister();
    }

    /**
     * 登出
     */
    public void logout() {
        if (userPlugin == null) return;
        userPlugin.logout();
    }
    /**
     * 退出
     */
    public void exit() {
        if (userPlugin == null) return;
        userPlugin.exit();
    }

    /**
     * 提交兑换码
     * @param code
     */
    public void postGiftCode(String code) {
        if (userPlugin == null) return;
        userPlugin.postGiftCode(code);
    }

    /**
     * 上传数据跟踪 统计
     * @param analyticsParams
     */
    public void submitExtraData(YZXAnalyticsParams analyticsParams) {
        if (userPlugin == null) return;
        userPlugin.submitExtraData(analyticsParams);
    }

}
