/*
 * Plain holder for the SDK's startup parameters: ids, keys, channel names, SDK version and an
 * analytics switch, each with its own getter and setter. The object does no checking, so every
 * field stays null or false until its setter is called. Getter and setter names keep the field's
 * "m" prefix, as in getmSubChannel. toString prints every field except ntToken.
 */
package com.lanlevio.platfrom.core.config;

/**
 * SDK的参数
 */
public class YZXSDKConfig {

    /**
     * 初始化对接需要的Token
     */
    private String ntToken;
    /**
     * Has no doc comment of its own; it is read and written only through getId and setId.
     */
    private String id;
    /**
     * app id
     */
    private String appid;
    /**
     * apkey
     */
    private String apKey;
    /**
     * 子渠道
     */
    private String mSubChannel;
    /**
     * 当前渠道
     */
    private String mCurrChannel;
    /**
     * 当前SDK版本
     */
    private String mSDKVersion;
    /**
     * 是否启用数据统计功能
     */
    private boolean isUseNutsAnalytics;
    /**
     * TrackIO的appkey
     */
    private String mTrackIO_appkey;

    public String getNtToken() {
        return ntToken;
    }

    public void setNtToken(String ntToken) {
        this.ntToken = ntToken;
    }

    /**
     * The TrackIO getter and setter keep the field's underscore and "m" prefix in their names, so
     * callers must use getmTrackIO_appkey exactly.
     */
    public String getmTrackIO_appkey() {
        return mTrackIO_appkey;
    }

    public void setmTrackIO_appkey(String mTrackIO_appkey) {
        this.mTrackIO_appkey = mTrackIO_appkey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApKey() {
        return apKey;
    }

    public void setApKey(String apKey) {
        this.apKey = apKey;
    }

    public String getmSubChannel() {
        return mSubChannel;
    }

    public void setmSubChannel(String mSubChannel) {
        this.mSubChannel = mSubChannel;
    }

    public String getmCurrChannel() {
        return mCurrChannel;
    }

    public void setmCurrChannel(String mCurrChannel) {
        this.mCurrChannel = mCurrChannel;
    }

    public String getmSDKVersion() {
        return mSDKVersion;
    }

    public void setmSDKVersion(String mSDKVersion) {
        this.mSDKVersion = mSDKVersion;
    }

    /**
     * Returns false until setUseNutsAnalytics(true) is called, because a boolean field defaults to
     * false.
     */
    public boolean isUseNutsAnalytics() {
        return isUseNutsAnalytics;
    }

    public void setUseNutsAnalytics(boolean useNutsAnalytics) {
        this.isUseNutsAnalytics = useNutsAnalytics;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints as the word null inside the
        // quotes, for example id='null'. ntToken is left out of the output.
        return "YZXSDKConfig{" +
                "id='" + id + '\'' +
                ", appid='" + appid + '\'' +
                ", apKey='" + apKey + '\'' +
                ", mSubChannel='" + mSubChannel + '\'' +
                ", mCurrChannel='" + mCurrChannel + '\'' +
                ", mSDKVersion='" + mSDKVersion + '\'' +
                ", isUseNutsAnalytics=" + isUseNutsAnalytics +
                ", mTrackIO_appkey='" + mTrackIO_appkey + '\'' +
                '}';
    }
}
