/*
 * Application subclass that passes creation straight to YZXApplication.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.YZXApplication;

/**
 * 应用代理类，要在AndroidManifest.xml中配置上
 */

public class GameApplication extends YZXApplication {

    @Override
    public void onCreate() {
        // Keeps the parent's startup path intact.
        super.onCreate();
    }
}
