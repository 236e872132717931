/*
 * Forwards game analytics events (levels, tasks, payments, item purchase and use, level-ups) to
 * one analytics plugin held by a lazily created shared instance. init must run first: it asks the
 * plugin factory for the analytics plugin type and falls back to TracingIOAnalytics when the
 * factory returns none. Every event method returns silently while no plugin is set, so events sent
 * before init are dropped instead of failing.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import android.app.Activity;

import com.lanlevio.platfrom.core.config.Constants;
import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.analytics.TracingIOAnalytics;

public class YZXAnalytics {

    /**
     * Created on the first getInstance call; every caller shares it and so shares the plugin that
     * init sets.
     */
    public static YZXAnalytics instance;

    private YZXAnalyticsPlugin analyticsPlugin;

    public static YZXAnalytics getInstance() {
        if (instance == null) {
            instance = new YZXAnalytics();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Calling init again replaces the current plugin with whatever the factory returns now.
        analyticsPlugin = (YZXAnalyticsPlugin) YZXPluginFactory.getInstance()
                .factoryCreated(Constants.PLUGIN_TYPE_ANALYTICS);
        if (analyticsPlugin == null) {
            // 渠道没有，使用平台默认实现
            analyticsPlugin = new TracingIOAnalytics();
        }
    }

    public void startLevel(String level) {
        // The plugin is null only before init, because init always leaves either the factory's
        // plugin or the default one in place.
        if (analyticsPlugin == null) return;
        analyticsPlugin.startLevel(level);
    }

    public void finishLevel(String level) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.finishLevel(level);
    }

    public void failLevel(String level) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.failLevel(level);
    }

    public void startTask(String task, String type) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.startTask(type, task);
    }

    public void failTask(String task) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.failTask(task);
    }

    public void finishTask(String task) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.finishTask(task);
    }

    public void payRequest(String orderID, String productID, double total, String currency) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.payRequest(productID, orderID, total, currency);
    }

    public void pay(String orderID, double total, int num) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.pay(orderID, total, num);
    }

    public void buy(String item, int count, double price) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.buy(item, count, price);
    }

    public void use(String item, int count, double price) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.use(item, count, price);
    }

    public void levelup(int level) {
        if (analyticsPlugin == null) return;
        analyticsPlugin.levelup(level);
    }
}
