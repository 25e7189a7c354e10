/*
 * Wraps the server's order reply in one data object holding the text values needed to start a
 * payment. total_fee stays a string, so the amount is used as the server formatted it.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;

/**
 * 服务器创建的支付宝订单：订单号、标题、内容、金额和支付结果通知地址。
 */
public class MZOrderEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only this inner class is Serializable, so the order data can be passed on alone while the
     * wrapper cannot.
     */
    public static class DataBean implements Serializable {
        private String orderNo;
        private String title;
        private String body;
        private String total_fee;
        private String notify_url;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getNotify_url() {
            return notify_url;
        }

        /**
         * Leaves out body and notify_url, so printing the object shows only the order number,
         * title and amount.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "orderNo='" + orderNo + '\'' +
                    ", title='" + title + '\'' +
                    ", total_fee='" + total_fee + '\'' +
                    '}';
        }
    }
}
