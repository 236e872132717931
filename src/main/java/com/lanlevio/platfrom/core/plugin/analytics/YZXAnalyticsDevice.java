/*
 * Collects device details for analytics through setters alone. With no getters, the values are
 * read back only by reflection, such as a field-based JSON serializer.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * 设备信息
 */
public class YZXAnalyticsDevice {
    private String appID;
    private String channelID;
    /**
     * An int that stays 0 when it is never set.
     */
    private int subChannelID;
    private String deviceID;
    /**
     * Stored as given; an empty or placeholder address is not filtered here.
     */
    private String mac;
    private String deviceType;
    private int deviceOS;               //1为Android
    /**
     * An int that matches the type returned by SDKDeviceMark.getScreenDpi.
     */
    private int deviceDpi;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setSubChannelID(int subChannelID) {
        this.subChannelID = subChannelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceOS(int deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceDpi(int deviceDpi) {
        this.deviceDpi = deviceDpi;
    }
}
