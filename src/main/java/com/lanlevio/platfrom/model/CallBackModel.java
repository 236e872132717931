/*
 * Builds the result object handed back to JS, through setters only. It has a status, a status text
 * and an optional nested DataBean carrying openid, timestamp, sign and channel id, which a
 * field-based serializer reads.
 */
package com.lanlevio.platfrom.model;

/**
 * 回传给JS的结果
 */
public class CallBackModel {
    private int status;                 //1成功,0失败
    private String statusText;
    /**
     * Stays null unless setData is called, for example on a failure result.
     */
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Login-related values; like the outer class it has setters only, so it is read through its
     * fields.
     */
    public static class DataBean {
        private String openid;
        private String timestamp;
        private String sign;
        private String channelid;

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
