/*
 * Analytics plugin in which every event callback has an empty body, so login, logout, payment,
 * item, level, task and level-up data passed to it is dropped. isSupportMethod returns false for
 * any name.
 */
package com.lanlevio.platfrom.imlp.analytics;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsPlugin;

public class TracingIOAnalytics implements YZXAnalyticsPlugin {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns false whatever methodName is, including null, because the argument is never
        // read.
        return false;
    }

    @Override
    public void login(String uid) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void pay(String ware, double cash, int coin) {

    }

    @Override
    public void payRequest(String ware, String order, double amount, String payment) {

    }

    @Override
    public void buy(String item, int itemNumber, double priceInvirtualCurrency) {

    }

    @Override
    public void use(String item, int itemNumber, double priceInvirtualCurrency) {

    }

    @Override
    public void bonus(String item, int itemNumber, double priceInvirtualCurrency, int bonusType) {

    }

    @Override
    public void startLevel(String level) {

    }

    @Override
    public void finishLevel(String level) {

    }

    @Override
    public void failLevel(String level) {

    }

    @Override
    public void startTask(String type, String task) {

    }

    @Override
    public void finishTask(String task) {

    }

    @Override
    public void failTask(String task) {

    }

    @Override
    public void levelup(int grade) {

    }
}
