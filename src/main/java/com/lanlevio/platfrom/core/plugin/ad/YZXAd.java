/*
 * Sets up the shared ad plugin. init asks the plugin factory for the push-type object and casts it
 * to YZXAdPlugin. It falls back to DefaultAd when the factory returns null, then initialises the
 * plugin with test mode off.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.config.Constants;
import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.ad.DefaultAd;

public class YZXAd {

	public static YZXAd instance;

	public static YZXAd getInstance() {
		if (instance == null) {
			instance = new YZXAd();
		}
		return instance;
	}

	/**
	 * sdk广告对象
	 */
	private YZXAdPlugin yzxAdPlugin;

	public void init(Application application) {

		// The cast is not checked. If the factory builds an object that does not implement
		// YZXAdPlugin, a ClassCastException reaches the caller.
		yzxAdPlugin = (YZXAdPlugin) YZXPluginFactory.getInstance()
				.factoryCreated(Constants.PLUGIN_TYPE_PUSH);

		if (yzxAdPlugin == null) {
			// 如果渠道没有，使用平台默认实现
			yzxAdPlugin = new DefaultAd();
		}

		// Always passes false, so the plugin is never started in test mode from here.
		yzxAdPlugin.Init(application,false);
	}

}
