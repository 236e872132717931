/*
 * Ad plugin that prints a marker line when initialised and reports every method name as supported.
 */
package com.lanlevio.game;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.ad.YZXAdPlugin;

/**
 * 广告 ,未完全实现，只是为框架使用
 */
public class ChannelAd implements YZXAdPlugin {

    @Override
    public void Init(Application app,boolean isDebug){

        System.out.println("ChannelAd");
    }

    @Override
    public boolean isSupportMethod(String name) {
        // Returns true without inspecting the name.
        return true;
    }
}
