/*
 * Connects the platform's user-plugin interface to the channel SDK wrapper. Login, account switch,
 * logout, role-data submission and exit are each passed to the SDKUtils singleton, and creating
 * the plugin starts that wrapper's setup. Queries, gift codes, real-name registration, language
 * change and custom login have empty bodies, and isSupportMethod and showAccountCenter always
 * return false.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;

/**
 * 已实现登陆。充值，支付  ， 待命名
 */
public class ChannelGameUser implements YZXUserPlugin {

  public ChannelGameUser(){

      // Construction runs SDKUtils.init, which waits for the platform's init callback before
      // starting the channel SDK, so every delegated call below depends on this having run first.
      SDKUtils.getInstance().init();

  }
    @Override
    public boolean isSupportMethod(String name) {
        return false;
    }

    @Override
    public void changeLanguage(String language) {

    }

    @Override
    public void loginCustom(String params){

    }

    @Override
    public void login() {
       SDKUtils.getInstance().login();

    }

    @Override
    public void switchLogin() {
        SDKUtils.getInstance().switchAccount();

    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();

    }

    @Override
    public void submitExtraData(YZXAnalyticsParams analyticsParams) {
        SDKUtils.getInstance().submit(analyticsParams);

    }

    @Override
    public void exit() {

        SDKUtils.getInstance().exit();
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void realNameRegister() {

    }
}
