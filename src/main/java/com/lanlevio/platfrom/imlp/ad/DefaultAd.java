/*
 * Ad plugin that does nothing: Init ignores both arguments, and isSupportMethod reports false for
 * every method name.
 */
package com.lanlevio.platfrom.imlp.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.ad.YZXAdPlugin;

public class DefaultAd implements YZXAdPlugin {

    @Override
    public void Init(Application mApplication, boolean isInternational) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
