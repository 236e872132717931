/*
 * Read-only holder for an order status reply; callers reach the code through
 * getData().getStatus().
 */
package com.core.sdk.module;

/**
 * /pay/orderstatus 返回的订单状态
 */
public class PayOrderStatusModule {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;                     //0取消 1同步中 2已到账

        public int getStatus() {
            return status;
        }
    }
}
