/*
 * Holds a pay-order response: a top-level int code and String msg, plus a nested DataBean.
 * DataBean has order id, link, key, signing, time and other strings, and the ints pay_change,
 * gamemoney, status and pay_limit. Field names match the sample JSON in the class comment,
 * including snake_case keys such as pay_limit. The inner data field is itself JSON kept as raw
 * text.
 */
package com.lanlevio.platfrom.model;

/**
 * {"code":0,"msg":"成功","data":{"orderid":"LR20161213-162205-6104154-2971027","url":"http://pay.example/pay/gwzf/LR20161213-162205-6104154-2971027.png","paykey":"<PAY_KEY>","ckey":"<C_KEY>","corderid":"444","data":"{\"code\":0,\"data\":{\"url\":\"http://pay.example/pay/gwzf/LR20161213-162205-6104154-2971027.png\",\"paykey\":\"<PAY_KEY>\",\"ckey\":\"<C_KEY>\",\"orderid\":\"LR20161213-162205-6104154-2971027\"},\"msg\":\"成功\"}","pay_change":"1","orderData":"http://alipay.com/xxx","pay_limit":5,"gamemoney":600,"yzxroleid":"1288885","status":2}}
 */
public class PayOrderModel {
    /**
     * An object never given a code reads 0 here, the value the comment gives for success.
     */
    private int code;                   //0成功,1失败
    private String msg;                 //描述msg
    /**
     * Null until setData is called; callers reading getData().getOrderid() need this set first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderid;                       //订单号
        private String url;                           //支付连接
        private String paykey;                        //支付key
        private String ckey;                          //支付key
        private String corderid;                      //客户订单号
        /**
         * Nested JSON kept as a plain string, as in the sample, where it repeats url, paykey, ckey
         * and orderid; nothing in this class parses it.
         */
        private String data;
        private String sign;
        private String time;
        private String notifyurl;
        private String tradecode;
        private String goodsid;
        /**
         * Defaults to 0 when never set, which is neither of the documented values 1 (url) and 2
         * (QR code).
         */
        private int pay_change;                       //支付方式,1,url,2 二维码
        private int gamemoney;                        //现价
        private int status;                           //支付返回状态
        /**
         * Int field like gamemoney and status, so no value means 0 rather than null.
         */
        private int pay_limit;                        //支付的次数限制
        private String orderData;                     //客户拓展数据
        private String tip_msg;
        private String transid;
        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }


        /**
         * Declared after the transid accessors but is an ordinary field; its getter and setter
         * appear further down.
         */
        private String yzxroleid;                     //玩家角色id

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getOrderData() {
            return orderData;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderData(String orderData) {
            this.orderData = orderData;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGamemoney() {
            return gamemoney;
        }

        public void setGamemoney(int gamemoney) {
            this.gamemoney = gamemoney;
        }

        public String getPaykey() {
            return paykey;
        }

        public void setPaykey(String paykey) {
            this.paykey = paykey;
        }

        public String getCorderid() {
            return corderid;
        }

        public void setCorderid(String corderid) {
            this.corderid = corderid;
        }

        public String getCkey() {
            return ckey;
        }

        public void setCkey(String ckey) {
            this.ckey = ckey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPay_change() {
            return pay_change;
        }

        public void setPay_change(int pay_change) {
            this.pay_change = pay_change;
        }


        public String getTip_msg() {
            return tip_msg;
        }

        public void setTip_msg(String tip_msg) {
            this.tip_msg = tip_msg;
        }

        public int getPay_limit() {
            return pay_limit;
        }

        public void setPay_limit(int pay_limit) {
            this.pay_limit = pay_limit;
        }


        public String getYzxroleid() {
            return yzxroleid;
        }

        public void setYzxroleid(String yzxroleid) {
            this.yzxroleid = yzxroleid;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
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

        public String getNotifyurl() {
            return notifyurl;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }

        public String getTradecode() {
            return tradecode;
        }

        public void setTradecode(String tradecode) {
            this.tradecode = tradecode;
        }

        /**
         * Returns the same orderid field as getOrderid, so either name gives the identical value.
         */
        public String onPayOrderid(){
            return orderid;
        }

        /**
         * The only setter for orderid, which feeds both getOrderid and onPayOrderid.
         */
        public void setOrderid(String orderid){
            this.orderid=orderid;
        }
    }
}
