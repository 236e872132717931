/*
 * Holds the result of a channel login: a success flag, SDK user ids, openid, channel id, sign,
 * timestamp, the raw response and flags for anti-addiction and auth. Some fields have getters but
 * no setters, and one has only a setter, so they are filled either by code calling setters or by
 * reflection. YZXAnalyticsParams reads the openid from the current token.
 */
package com.lanlevio.platfrom.verify;

/**
 * 渠道登录token
 */
public class NTToken {
    /**
     * Defaults to false until setSuc is called.
     */
    private boolean suc;
    private String sdkUserID;
    /**
     * This field, sdkindex and nickname have getters but no setters, so they stay null unless
     * reflection fills them.
     */
    private String sdkUsername;
    private String sdkindex;
    private String nickname;
    private String extension;
    private String openid;
    private String channelid;
    private String sign;
    private String timeStamp;
    private String data;                //登录返回的完整json
    /**
     * Setter only; nothing here reads it back.
     */
    private int antiAddictionStatus;
    private boolean supportAuth;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getSdkindex() {
        return sdkindex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * The setter for openid is spelled setOpnenid. Callers and any binding that works by method
     * name must use that exact spelling, because a setter named setOpenid does not exist.
     */
    public void setOpnenid(String openid) {
        this.openid = openid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    /**
     * Defaults to false until setSupportAuth is called.
     */
    public boolean isSupportAuth() {
        return supportAuth;
    }

    public void setSupportAuth(boolean supportAuth) {
        this.supportAuth = supportAuth;
    }
}
