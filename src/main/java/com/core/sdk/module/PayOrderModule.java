/*
 * Read-only holder for a created pay order; getData returns the nested object with the payment
 * parameters string and the order number.
 */
package com.core.sdk.module;

/**
 * /pay/dopay 返回的订单
 */
public class PayOrderModule {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String params;                  //支付链接或支付宝表单(URL编码)
        private String ordernum;

        public String getParams() {
            return params;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
