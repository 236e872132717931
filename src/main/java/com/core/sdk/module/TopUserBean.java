/*
 * Read-only reply holder. getData gives the nested user record, which has credential, token, id,
 * sign and timestamp strings plus the guest and real-name flags.
 */
package com.core.sdk.module;

/**
 * 登录/注册/游客登录返回的用户信息
 */
public class TopUserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String password;
        private String token;
        private String openid;
        private String userid;
        private String sign;
        private int resetflag;                  //1游客账号
        private int isauth;                     //0未实名
        /**
         * Kept as a string, unlike the int flags resetflag and isauth above, so compare it as text
         * ("0"), not as a number.
         */
        private String isbindphone;             //0未绑定手机
        private String timestamp;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        public String getOpenid() {
            return openid;
        }

        public String getUserid() {
            return userid;
        }

        public String getSign() {
            return sign;
        }

        public int getResetflag() {
            return resetflag;
        }

        public int getIsauth() {
            return isauth;
        }

        public String getIsbindphone() {
            return isbindphone;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
