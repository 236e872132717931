/*
 * Holds a role's server, identity, level, party and profile values, purchase fields (OpenID, Bill,
 * WareName, Count, ExtStr, paybill) and a list of friend entries. Every String field starts as "",
 * so its getter returns "" rather than null until set, while FriendList starts null. Field names
 * follow the sample in the field comment. Every value is kept as a string, including numeric ones
 * such as RoleLevel or MoneyNum.
 */
package com.lanlevio.platfrom.model;

import java.util.List;

public class RoleModel {
    /**
     * DataType : 1
     * ServerID : 2
     * ServerName : 区服名字
     * RoleID : 3680347
     * RoleName : 角色名字
     * RoleLevel : 20
     * RoleCombatVal : 0
     * MoneyNum : 0
     * RoleCreateTime : 0
     * RoleUpgradeTime : 0
     * FriendList : [{"roleid":"1","intimacy":"1","nexusid":"1","nexusName":"亲密度"},{"roleid":"2","intimacy":"2","nexusid":"2","nexusName":"亲密度2"}]
     * Gender : 0
     * ProfessionID : 0
     * Profession : 0
     * Vip : 0
     * PartyID : 0
     * PartyName : 0
     * PartyRoleID : 0
     * PartyRoleName : 0
     */

    private String DataType = "";
    private String ServerID = "";
    private String ServerName = "";
    private String RoleID = "";
    private String RoleName = "";
    private String RoleLevel = "";
    /**
     * Numeric-looking values such as combat value, money and the two times stay strings; callers
     * must parse them and handle "" themselves.
     */
    private String RoleCombatVal = "";
    private String MoneyNum = "";
    private String RoleCreateTime = "";
    private String RoleUpgradeTime = "";
    private String Gender = "";
    private String ProfessionID = "";
    private String Profession = "";
    private String Vip = "";
    private String PartyID = "";
    private String PartyName = "";
    private String PartyRoleID = "";
    private String PartyRoleName = "";

    /**
     * Same names as in PayJSModel, but here they default to "" instead of null.
     */
    private String OpenID = "";
    private String Bill = "";

    private String WareName = "";
    private String Count = "";
    private String ExtStr = "";
    /**
     * Lower-case unlike its neighbours and stored separately from Bill; setting one leaves the
     * other unchanged.
     */
    private String paybill = "";

    public String getPaybill() {
        return paybill;
    }

    public void setPaybill(String paybill) {
        // Setters store the argument as given, so passing null replaces the "" default with null.
        this.paybill = paybill;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String bill) {
        Bill = bill;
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

    /**
     * Not initialised, so getFriendList returns null, not an empty list, until setFriendList is
     * called.
     */
    private List<FriendListBean> FriendList;


    public String getDataType() {
        return DataType;
    }

    public void setDataType(String DataType) {
        // Any string is accepted, including empty; the sample uses "1", but nothing here checks
        // the value.
        this.DataType = DataType;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String ServerID) {
        this.ServerID = ServerID;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String ServerName) {
        this.ServerName = ServerName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    public void setRoleLevel(String RoleLevel) {
        this.RoleLevel = RoleLevel;
    }

    public String getRoleCombatVal() {
        return RoleCombatVal;
    }

    public void setRoleCombatVal(String RoleCombatVal) {
        this.RoleCombatVal = RoleCombatVal;
    }

    public String getMoneyNum() {
        return MoneyNum;
    }

    public void setMoneyNum(String MoneyNum) {
        this.MoneyNum = MoneyNum;
    }

    public String getRoleCreateTime() {
        return RoleCreateTime;
    }

    public void setRoleCreateTime(String RoleCreateTime) {
        this.RoleCreateTime = RoleCreateTime;
    }

    public String getRoleUpgradeTime() {
        return RoleUpgradeTime;
    }

    public void setRoleUpgradeTime(String RoleUpgradeTime) {
        this.RoleUpgradeTime = RoleUpgradeTime;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getProfessionID() {
        return ProfessionID;
    }

    public void setProfessionID(String ProfessionID) {
        this.ProfessionID = ProfessionID;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String Profession) {
        this.Profession = Profession;
    }

    public String getVip() {
        return Vip;
    }

    public void setVip(String Vip) {
        this.Vip = Vip;
    }

    public String getPartyID() {
        return PartyID;
    }

    public void setPartyID(String PartyID) {
        this.PartyID = PartyID;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String PartyName) {
        this.PartyName = PartyName;
    }

    public String getPartyRoleID() {
        return PartyRoleID;
    }

    public void setPartyRoleID(String PartyRoleID) {
        this.PartyRoleID = PartyRoleID;
    }

    public String getPartyRoleName() {
        return PartyRoleName;
    }

    public void setPartyRoleName(String PartyRoleName) {
        this.PartyRoleName = PartyRoleName;
    }

    public List<FriendListBean> getFriendList() {
        return FriendList;
    }

    public void setFriendList(List<FriendListBean> FriendList) {
        // Stores the caller's list reference itself, so later changes to that list are seen
        // through getFriendList.
        this.FriendList = FriendList;
    }

    /**
     * One FriendList entry with the sample's lower-case keys roleid, intimacy, nexusid and
     * nexusName. Each defaults to "" and is held as a string.
     */
    public static class FriendListBean {
        /**
         * roleid : 1
         * intimacy : 1
         * nexusid : 1
         * nexusName : 亲密度
         */

        private String roleid = "";
        private String intimacy = "";
        private String nexusid = "";
        private String nexusName = "";

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(String intimacy) {
            // The sample gives intimacy as "1"; it stays text, so numeric comparison needs parsing
            // and handling of "".
            this.intimacy = intimacy;
        }

        public String getNexusid() {
            return nexusid;
        }

        public void setNexusid(String nexusid) {
            this.nexusid = nexusid;
        }

        public String getNexusName() {
            return nexusName;
        }

        public void setNexusName(String nexusName) {
            this.nexusName = nexusName;
        }
    }
}
