/*
 * Abstract base that gives YZXUserPlugin no-op defaults, so a subclass overrides only the account
 * flows it supports. Queries return false, and void methods do nothing. changeLanguage is not
 * implemented here, so every concrete subclass must supply it.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

public abstract class PlatforUserPlugin implements YZXUserPlugin {

    /**
     * False tells callers that no account center is shown.
     */
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    /**
     * Every method is reported as unsupported, so callers that check first skip everything unless
     * a subclass overrides this.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String params) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void postGiftCode(String content) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void submitExtraData(YZXAnalyticsParams analyticsParams) {

    }

    @Override
    public void exit() {

    }
}
