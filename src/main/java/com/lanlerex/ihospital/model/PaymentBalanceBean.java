/*
 * Both amounts stay text as sent, so any arithmetic or formatting needs a parse by the caller.
 * Check code and a non-null data first.
 */
package com.lanlerex.ihospital.model;

/**
 * Prepayment of a stay (hospitalized/payment_balance): the total paid in and what is left.
 */
public class PaymentBalanceBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String paymentBalance;
        private String totalAmount;

        public String getPaymentBalance() {
            return paymentBalance;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
