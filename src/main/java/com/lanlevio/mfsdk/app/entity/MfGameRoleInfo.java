/*
 * Holds the role details a game passes in, as six text fields, each with a plain getter and setter
 * and no validation.
 */
package com.lanlevio.mfsdk.app.entity;

/**
 * 游戏传入的角色信息
 */
public class MfGameRoleInfo {
    /**
     * Field names use ID casing (serverID, roleID), unlike the lower-case serverid and roleid in
     * MfGamePayInfo, so copying between the two must map each field by hand.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Level is text, so any numeric comparison needs a parse by the caller.
     */
    private String roleLevel;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String dataType;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
