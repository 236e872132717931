/*
 * Maps the data object of the SDK init reply: the guest-bind popup mode, auth rules, pay types,
 * version info, notice and the two protocol URLs. Apart from VersionBean.setStatus there are no
 * setters, so the fields are filled by reflection-based parsing such as SDKGsonUtil.GsonToBean.
 * That parsing matches these exact snake_case field names to the JSON keys, so renaming a field
 * breaks it.
 */
package com.core.sdk.module;

import java.util.List;

/**
 * /comm/init 返回的SDK配置
 */
public class TopInitModule {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String, compared as text; SDKTools.checkAuth shows the guest-bind page only for "1" or
         * "2".
         */
        private String visitor_popup;           //游客绑定弹窗 0不显示 1显示 2强制
        /**
         * checkAuth reads only the first entry, and only acts when its type is 1.
         */
        private List<AuthBean> auth;
        private List<PaylistBean> paylist;
        private VersionBean version;
        private NoticeBean notice;
        private String privacy_protocol_url;
        private String register_protocol_url;

        public String getVisitor_popup() {
            return visitor_popup;
        }

        public List<AuthBean> getAuth() {
            return auth;
        }

        public List<PaylistBean> getPaylist() {
            return paylist;
        }

        public VersionBean getVersion() {
            return version;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public String getPrivacy_protocol_url() {
            return privacy_protocol_url;
        }

        public String getRegister_protocol_url() {
            return register_protocol_url;
        }

        public static class AuthBean {
            /**
             * checkAuth opens the identity page for any non-zero status, so 1 and 2 behave the
             * same there.
             */
            private int status;                 //0未开启 1开启 2强制
            private int type;                   //1实名认证

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }
        }

        public static class PaylistBean {
            private int type;                   //103微信 105支付宝

            public int getType() {
                return type;
            }
        }

        public static class VersionBean {
            private int status;                 //0无更新 1可选更新 2强制更新
            private String content;
            private String title;
            private String url;                 //新版本安装包地址

            public int getStatus() {
                return status;
            }

            /**
             * The only setter, which lets a caller change the update status after parsing, for
             * example to 0.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class NoticeBean {
            /**
             * With Gson a missing key leaves the int at 0, so a notice without canclose cannot be
             * closed.
             */
            private int canclose;               //0不可关闭
            private String content;
            private String title;

            public int getCanclose() {
                return canclose;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
