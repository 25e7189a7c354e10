/*
 * Unlike most answers here, both the outer bean and its records are Serializable, so either the
 * whole list or one record can be put into an Intent. Every field is text; payMoney and totalMoney
 * are not parsed here. There is no code field, and an answer without a data key leaves data null.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * Deposits paid before admission under one outpatient bar code (hospitalized/deposit-record).
 * The bean and each record travel between screens as Serializable extras; totalMoney is the sum
 * of all deposits, carried on every record.
 */
public class PreHospitalizationDepositRecordBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String orderNumber;
        private String payTime;
        private String paymentMethodName;
        /**
         * The outpatient bar code under which these deposits were paid, repeated on each record.
         */
        private String p_bar_code;
        private String patientName;
        private String payMoney;
        private String capitalRMB;
        private String amountStatus;
        /**
         * Because the same sum sits on every record, a screen holding one record can show the
         * total without the list.
         */
        private String totalMoney;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public String getP_bar_code() {
            return p_bar_code;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getCapitalRMB() {
            return capitalRMB;
        }

        public String getAmountStatus() {
            return amountStatus;
        }

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
