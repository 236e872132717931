/*
 * Plugin contract that adds one pay operation, taking YZXPayParams, to YZXPlugin.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;

public interface YZXPayPlugin extends YZXPlugin{
    void pay(YZXPayParams payParams);
}
