/*
 * Forwards payment requests to a pay plugin created by the plugin factory, and uses DefaultPay
 * when the factory returns null. Callers take the shared instance, call init() once, then call
 * pay().
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.config.Constants;
import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.pay.DefaultPay;
import com.lanlevio.platfrom.log.YZXSDKLogger;

public class YZXPay {

    public static YZXPay instance;

    private YZXPayPlugin mPayPlugin;

    public static YZXPay getInstance() {
        if (instance == null) {
            instance = new YZXPay();
        }
        return instance;
    }

    public void init() {
        mPayPlugin = (YZXPayPlugin) YZXPluginFactory.getInstance().factoryCreated(Constants.PLUGIN_TYPE_PAY);
        if (mPayPlugin == null) {
            mPayPlugin = new DefaultPay();
        }
    }

    public void pay(YZXPayParams payParams) {

        // Until init() has run there is no plugin, so the request is silently dropped.
        if (mPayPlugin == null) return;

        YZXSDKLogger.d("支付参数配置" + payParams.toString());
        mPayPlugin.pay(payParams);
    }
}
