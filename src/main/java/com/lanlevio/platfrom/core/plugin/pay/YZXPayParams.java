/*
 * Holds the parameters of one purchase. The game-side product, price, role and server fields are
 * set before the order is placed, and the order id, notify URL, keys, trade code, order data and
 * status are set afterwards. Many fields have a setter but no getter, so outside this class they
 * are seen only through toString or reflection.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 支付参数,下单后补充订单信息
 */
public class YZXPayParams {
    /**
     * Write-only; no getter exists, so productId is visible only through toString.
     */
    private String productId;
    private String productName;
    /**
     * Whole number, so a fractional price cannot be held; the unit is not stated here.
     */
    private int price;
    private int buyNum;
    /**
     * An int, whereas MfGamePayInfo and YZXAnalyticsParams keep role level as text, so copying
     * into this field needs a parse.
     */
    private int roleLevel;
    private String extension1;
    private String extension2;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String sign;
    private String time;
    /**
     * Stays null until setOrderID is called.
     */
    private String orderID;             //我方订单号
    private String payNotifyUrl;
    private String transid;
    private String ckey;
    private String corderid;
    private String paykey;
    /**
     * An int that stays 0 when it is never set.
     */
    private int gamemoney;
    private String tradecode;
    private String orderData;
    /**
     * Stays 0 until setStatus is called; no named status codes are defined here.
     */
    private int status;
    private String goodsid;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Despite its name, this is the getter for orderID; it returns null before setOrderID has been
     * called.
     */
    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * This and the setters below, through setGoodsid, have no matching getters.
     */
    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }

    public void setCorderid(String corderid) {
        this.corderid = corderid;
    }

    public void setPaykey(String paykey) {
        this.paykey = paykey;
    }

    public void setGamemoney(int gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    @Override
    public String toString() {
        // Lists all 24 fields in declaration order, quoting strings and printing ints bare. A null
        // string shows as 'null' inside quotes, for example productId='null', so an unset field
        // and the literal text null look the same.
        return "YZXPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", price=" + price +
                ", buyNum=" + buyNum +
                ", roleLevel=" + roleLevel +
                ", extension1='" + extension1 + '\'' +
                ", extension2='" + extension2 + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", sign='" + sign + '\'' +
                ", time='" + time + '\'' +
                ", orderID='" + orderID + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", transid='" + transid + '\'' +
                ", ckey='" + ckey + '\'' +
                ", corderid='" + corderid + '\'' +
                ", paykey='" + paykey + '\'' +
                ", gamemoney=" + gamemoney +
                ", tradecode='" + tradecode + '\'' +
                ", orderData='" + orderData + '\'' +
                ", status=" + status +
                ", goodsid='" + goodsid + '\'' +
                '}';
    }
}
