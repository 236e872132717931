/*
 * Application subclass that adds nothing; all startup work comes from YZXApplication.onCreate.
 */
package com.lanlevio.platfrom.core;

public class GameApplication extends YZXApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
