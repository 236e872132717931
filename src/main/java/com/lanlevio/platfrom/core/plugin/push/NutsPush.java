/*
 * Lazily created shared instance whose init method has an empty body.
 */
package com.lanlevio.platfrom.core.plugin.push;

public class NutsPush {

    /**
     * Public and non-final, so callers can also assign it directly.
     */
    public static NutsPush instance;

    public static NutsPush getInstance() {
        if (instance == null) {
            instance = new NutsPush();
        }
        return instance;
    }

    public void init() {

    }

}
