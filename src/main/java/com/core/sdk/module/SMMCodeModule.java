/*
 * Read-only holder for a verification-code check reply, reached through getData().getStatus().
 */
package com.core.sdk.module;

/**
 * /comm/checkcode 返回的验证码校验结果
 */
public class SMMCodeModule {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;                     //1验证码正确

        public int getStatus() {
            return status;
        }
    }
}
