/*
 * Carries the role fields that are reported to analytics, along with a money amount. The login
 * openid is not stored; it is fetched from the SDK's current token each time getOpenid is called.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.verify.NTToken;

/**
 * 上报的角色信息
 */
public class YZXAnalyticsParams {
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    /**
     * Free text; no allowed set of report types is enforced here.
     */
    private String type;
    /**
     * Write-only: it has a setter but no getter, so only reflection or a field-based serializer
     * sees it.
     */
    private String moneyNum;

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    // 当前登录用户的openid
    public String getOpenid() {
        // Reads the token at call time, so the result follows the current login state rather than
        // the state when this object was built. With no token it returns an empty string, but a
        // token whose openid was never set yields null. Because openid is not a field, field-based
        // serializers such as Gson leave it out.
        NTToken token = YZXSDK.getInstance().getNTToken();
        return token == null ? "" : token.getOpenid();
    }
}
