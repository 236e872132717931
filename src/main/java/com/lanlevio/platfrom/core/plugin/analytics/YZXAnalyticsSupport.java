/*
 * Builds one device-information record for analytics. It takes the app id and channel from the
 * caller, the sub-channel from the SDK singleton, and the device id, MAC address and screen dpi
 * from SDKDeviceMark. The model comes from Build.MODEL.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import android.app.Activity;
import android.os.Build;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.utils.SDKDeviceMark;

public class YZXAnalyticsSupport {

    public static YZXAnalyticsSupport mNTAnalyticsSupport;

    public static YZXAnalyticsSupport getInstance() {
        if (mNTAnalyticsSupport == null) {
            mNTAnalyticsSupport = new YZXAnalyticsSupport();
        }

        return mNTAnalyticsSupport;
    }

    /**
     * 收集 设备信息
     *
     * @param context
     * @return analyticsDevice
     */
    public YZXAnalyticsDevice collectDeviceInfo(Activity context, String appid, String currChannel, Integer deviceOs) {

        try {
            // Any exception while reading these values skips the rest. The method then returns
            // null, not a partly filled record.
            YZXAnalyticsDevice analyticsDevice = new YZXAnalyticsDevice();
            // APPid
            analyticsDevice.setAppID(appid);
            // 当前渠道
            analyticsDevice.setChannelID(currChannel);
            // 子渠道
            analyticsDevice.setSubChannelID(YZXSDK.getInstance().getSubChannel());
            // 设备唯一标识
            analyticsDevice.setDeviceID(SDKDeviceMark.getDeviceID(context));
            // 设备的mac
            analyticsDevice.setMac(SDKDeviceMark.getMacAddress(context));
            // 型号
            analyticsDevice.setDeviceType(Build.MODEL);
            //设备类型，1为Android
            analyticsDevice.setDeviceOS(1);
            // 机器dpi
            analyticsDevice.setDeviceDpi(SDKDeviceMark.getScreenDpi(context));

            return analyticsDevice;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers must check for null, which is returned whenever any step above threw.
        return null;
    }

}
