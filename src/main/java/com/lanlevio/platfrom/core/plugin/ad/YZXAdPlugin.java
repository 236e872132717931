/*
 * Contract for an ad plugin: Init takes the Application and a test-mode flag, and YZXAd passes
 * false.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

/**
 * 插件目前做SDK接口，例如支付，第三方用户平台Sdk，
 * 对游戏客户端接入
 */
public interface YZXAdPlugin extends YZXPlugin {

    void Init(Application context, boolean testModel);

    @Override
    boolean isSupportMethod(String methodName);
}
