/*
 * Wraps a list of prepayment records under data. Each record is a full row: document number, time,
 * method and amount, plus the stay it belongs to (hospital number, patient, ward area and
 * department). Because each record repeats the stay details, one record alone is enough for a
 * detail screen.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * Prepayments of a stay (hospitalized/payment-record). A record travels to the detail screen as
 * a Serializable extra.
 */
public class PaymentRecordBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only this inner class is Serializable and the outer bean is not. A single record can
     * therefore go into an Intent on its own, while the whole answer cannot be serialized.
     */
    public static class DataBean implements Serializable {
        private String documentNumber;
        private String payTime;
        private String paymentMethodName;
        private String paymentAmount;
        private String inHospitalNo;
        private String patientName;
        private String inpatientAreaName;
        private String deptName;

        public String getDocumentNumber() {
            return documentNumber;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getInHospitalNo() {
            return inHospitalNo;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getInpatientAreaName() {
            return inpatientAreaName;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
