/*
 * Lazily created shared instance: getInstance builds it on the first call, and init has an empty
 * body.
 */
package com.lanlevio.platfrom.core.plugin.share;

public class YZXShare {

    public static YZXShare instance;

    public static YZXShare getInstance() {
        if (instance == null) {
            instance = new YZXShare();
        }
        return instance;
    }

    public void init() {

    }
}
