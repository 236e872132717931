/*
 * Maps the login response into a code and a data block carrying the registration limit flag, tip
 * message, openid, channel id, sign and timestamp. It has getters only, so it is filled by
 * reflection, such as Gson.
 */
package com.lanlevio.platfrom.model;

/**
 * user/login/ 返回
 */
public class LoginModel {
    private int code;                   //200成功
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Null when the response has no data block.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int reg_limit;          //1限制注册
        /**
         * Text to show the user, paired with reg_limit.
         */
        private String tip_msg;
        private String openid;
        private String channelid;
        private String sign;
        /**
         * Timestamp kept as text; it is not parsed here.
         */
        private String ts;

        public int getReg_limit() {
            return reg_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public String getOpenid() {
            return openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getSign() {
            return sign;
        }

        public String getTs() {
            return ts;
        }
    }
}
