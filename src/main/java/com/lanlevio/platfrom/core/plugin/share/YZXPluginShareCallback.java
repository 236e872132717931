/*
 * Plugin contract that extends YZXPlugin with a single share operation taking YZXShareParams.
 */
package com.lanlevio.platfrom.core.plugin.share;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

/**
 * 不管游戏使用我们的sdk还是其他平台的sdk 都可能接触到 支付、用户、等等
 */
public interface YZXPluginShareCallback extends YZXPlugin{
    void share(YZXShareParams shareParams);
}
