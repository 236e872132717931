/*
 * Maps the init response into a code and a data block holding the notice, the game URL and ext. It
 * has getters only, so it is filled by reflection, such as Gson.
 */
package com.lanlevio.platfrom.model;

/**
 * comm/init/ 返回
 */
public class InitModel {
    /**
     * An int, so it reads 0 when the response lacks it.
     */
    private int code;                   //200成功
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Null when the response has no data block, so check getCode or null before using it.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null when no notice is sent.
         */
        private NoticeBean notice;      //公告
        private String gameurl;
        private String ext;

        public NoticeBean getNotice() {
            return notice;
        }

        public String getGameurl() {
            return gameurl;
        }

        public String getExt() {
            return ext;
        }
    }

    // MfNoticeView 重新解析 title/content/isclose
    public static class NoticeBean {
        /**
         * Title and isclose have no getters here.
         */
        private String title;
        private String content;
        private int isclose;            //0不可关闭

        public String getContent() {
            return content;
        }
    }
}
