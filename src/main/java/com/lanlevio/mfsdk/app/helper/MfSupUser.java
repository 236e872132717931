/*
 * Gives app code feature-support queries by passing each call unchanged to the BridgSupUser
 * singleton, so every answer matches the bridge's fixed flags. It keeps no state besides its own
 * instance.
 */
package com.lanlevio.mfsdk.app.helper;

import com.lanlevio.mfsdk.bridg.BridgSupUser;

public class MfSupUser {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static MfSupUser instance = new MfSupUser();

    public static MfSupUser getInstance() {
        return instance;
    }


    public boolean isSupLogin() {
        return BridgSupUser.getInstance().isSupLogin();
    }

    public boolean isSupLogout() {
        return BridgSupUser.getInstance().isSupLogout();
    }

    public boolean isSupPay() {
        return BridgSupUser.getInstance().isSupPay();
    }

    public boolean isSupSaveData() {
        return BridgSupUser.getInstance().isSupSaveData();
    }

    public boolean isSupSwitchAccount() {
        return BridgSupUser.getInstance().isSupSwitchAccount();
    }

    public boolean isSupExit() {

        return BridgSupUser.getInstance().isSupExit();
    }

    public boolean isSupShare() {
        return BridgSupUser.getInstance().isSupShare();
    }


    public boolean isSupUserCenter() {

        return BridgSupUser.getInstance().isSupUserCenter();
    }


    public boolean isSupAttention() {

        return BridgSupUser.getInstance().isSupAttention();
    }


}
