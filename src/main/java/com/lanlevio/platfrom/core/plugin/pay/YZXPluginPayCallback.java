package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;
import com.lanlevio.platfrom.core.plugin.share.YZXShareParams;

/**
 * 支付 情况回调
 * 不管游戏使用我们的sdk还是其他平台的sdk 都可能接触到 支付、用户、等等
 */
public interface YZXPluginPayCallback extends YZXPlugin {

    /**
     * 第三方平台的回调接口
     * 分享 用户 支付 数据统计
     * @param shareParams
     */
    void share(YZXShareParams shareParams);
}
