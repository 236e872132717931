/*
 * Declares the analytics events that a plugin reports: login and logout, payments, virtual item
 * buy, use and bonus, level and task progress, and level-ups.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

public interface YZXAnalyticsPlugin extends YZXPlugin {

    void login(String uid);

    void logout();

    /**
     * Cash is a double and coin an int; the two amounts are passed separately.
     */
    void pay(String ware, double cash, int coin);

    /**
     * Unlike pay, this takes an order id and a payment string and has no coin count.
     */
    void payRequest(String ware, String order, double amount, String payment);

    void buy(String item, int itemNumber, double priceInvirtualCurrency);

    void use(String item, int itemNumber, double priceInvirtualCurrency);

    /**
     * Like buy and use, but with an extra int bonusType whose values are not defined here.
     */
    void bonus(String item, int itemNumber, double priceInvirtualCurrency, int bonusType);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    /**
     * Only the start of a task takes a type; finishTask and failTask take just the task.
     */
    void startTask(String type, String task);

    void finishTask(String task);

    void failTask(String task);

    /**
     * Grade is an int here, while the role classes keep level as text.
     */
    void levelup(int grade);
}
