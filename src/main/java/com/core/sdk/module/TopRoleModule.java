/*
 * Mutable bean for a game role: id, name, level, server id, server name and a type. Every field is
 * kept as a string and set one at a time before the role is submitted. A getter returns null for
 * any field that was never set, and this class puts no limit on the values.
 */
package com.core.sdk.module;

/**
 * 提交的角色信息
 */
public class TopRoleModule {
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String serverid;
    private String servername;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
