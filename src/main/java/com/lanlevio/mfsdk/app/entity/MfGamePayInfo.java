/*
 * Holds the payment details a game passes in, as ten text fields, each with a plain getter and
 * setter. Nothing here parses, checks or fills in defaults, so a null or badly formed value passes
 * through as given.
 */
package com.lanlevio.mfsdk.app.entity;

/**
 * 游戏传入的支付信息
 */
public class MfGamePayInfo {
    /**
     * Kept as text rather than a number, so any conversion to a price, and any handling of a value
     * that fails to parse, is left to the code that reads it.
     */
    private String amount;
    private String warename;
    /**
     * Also text; an empty or non-numeric count is accepted unchanged.
     */
    private String count;
    /**
     * Opaque extra string carried through the pay flow; nothing in this class reads or splits it.
     */
    private String extstr;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    private String rolelevel;
    /**
     * Stored as given; this class neither computes nor verifies the signature.
     */
    private String signature;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWarename() {
        return warename;
    }

    public void setWarename(String warename) {
        this.warename = warename;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getExtstr() {
        return extstr;
    }

    public void setExtstr(String extstr) {
        this.extstr = extstr;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
