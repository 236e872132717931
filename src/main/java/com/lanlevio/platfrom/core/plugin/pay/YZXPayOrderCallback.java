/*
 * Single-method callback through which order data arrives as a YZXPayParams object.
 */
package com.lanlevio.platfrom.core.plugin.pay;

public interface YZXPayOrderCallback {

    /**
     * 订单回调
     * @param params
     */
    void order(YZXPayParams params);
}
