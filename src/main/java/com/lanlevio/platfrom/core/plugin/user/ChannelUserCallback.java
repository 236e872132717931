/*
 * Generic callback that receives results untyped, so receivers must cast obj themselves.
 */
package com.lanlevio.platfrom.core.plugin.user;

public interface ChannelUserCallback {

    /**
     * 登录，认证，查询商品、注册，支付、退出
     * @param obj
     */
    void onData(Object obj);
}
