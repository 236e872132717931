/*
 * Mutable holder for the session of the user who is logged in, with flags stored as strings.
 * SDKTools.checkAuth calls equals on isauth and resetflag, so both must be set to non-null values
 * after login.
 */
package com.core.sdk.platfrom;

/**
 * 当前登录的TopSDK用户
 */
public class TopToken {
    /**
     * false until set.
     */
    private boolean suc;
    private String openid;
    /**
     * FragmentWeb sends this value as the "token" parameter when it asks for the user center URL.
     */
    private String token;
    private String username;
    private String id;
    private String isauth;          //0未实名
    private String resetflag;       //1游客账号
    private String phoneType;       //0未绑定手机
    /**
     * userid, sign and phone have setters only; no method in this class reads them.
     */
    private String userid;
    private String sign;
    private String phone;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsauth() {
        return isauth;
    }

    public void setIsauth(String isauth) {
        this.isauth = isauth;
    }

    public String getResetflag() {
        return resetflag;
    }

    public void setResetflag(String resetflag) {
        this.resetflag = resetflag;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
