/*
 * Plain holder for eleven string fields that match the keys of the callback JSON in the class
 * comment. Each field has one getter and one setter, and toString prints all eleven.
 */
package com.lanlevio.platfrom.model;

/**
 * SDK LuaJs CallBack Model
 * {"OpenID": openid, "Bill": bill, "ServerID": serverid,
 * "ServerName": servername, "RoleID": roleid, "RoleName": rolename,
 * "RoleLevel": rolelevel, "WareName": waresname, "Count": count,
 * "ExtStr": extstr, "Signature": signature}
 */
public class PayJSModel {
    /**
     * Every field starts as null, unlike RoleModel's fields, which default to "", so getters
     * return null until set.
     */
    private String OpenID;
    private String Bill;
    private String ServerID;
    private String ServerName;
    private String RoleID;
    private String RoleName;
    private String RoleLevel;
    private String WareName;
    /**
     * Count and RoleLevel are held as text, so no parsing or range check happens here; a value
     * like "abc" is accepted.
     */
    private String Count;
    private String ExtStr;
    private String Signature;

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        // Setters assign without validation; null and empty strings are stored as given.
        OpenID = openID;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String bill) {
        Bill = bill;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String serverID) {
        ServerID = serverID;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        RoleLevel = roleLevel;
    }

    public String getWareName() {
        return WareName;
    }

    public void setWareName(String wareName) {
        WareName = wareName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public void setExtStr(String extStr) {
        ExtStr = extStr;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    @Override
    public String toString() {
        // Unset fields print inside quotes as the text null, e.g. OpenID='null'. Signature is
        // printed alongside the other fields.
        return "PayJSModel{" +
                "OpenID='" + OpenID + '\'' +
                ", Bill='" + Bill + '\'' +
                ", ServerID='" + ServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", RoleID='" + RoleID + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", RoleLevel='" + RoleLevel + '\'' +
                ", WareName='" + WareName + '\'' +
                ", Count='" + Count + '\'' +
                ", ExtStr='" + ExtStr + '\'' +
                ", Signature='" + Signature + '\'' +
                '}';
    }
}
