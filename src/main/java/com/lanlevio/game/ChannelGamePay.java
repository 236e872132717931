/*
 * Payment plugin that hands each order to the SDKUtils singleton and reports no method as
 * supported.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

/**
 * 充值 ,未完全实现，只是为框架使用
 */
public class ChannelGamePay implements YZXPayPlugin {
    @Override
    public void pay(final YZXPayParams orderInfo) {
        SDKUtils.getInstance().pay(orderInfo);
    }

    @Override
    public boolean isSupportMethod(String name) {
        // Answers false for any name.
        return false;
    }
}
