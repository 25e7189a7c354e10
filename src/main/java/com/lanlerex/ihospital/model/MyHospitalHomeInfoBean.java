/*
 * Holds one stay under data, not a list. data is null when the answer has none, and every field,
 * including days and both dates, is plain text with no parsing here.
 */
package com.lanlerex.ihospital.model;

/**
 * The stay shown first on the in-hospital home screen (hospitalized/home-info). Status "2" means
 * discharged.
 */
public class MyHospitalHomeInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String inHospitalNo;
        private String patientID;
        private String patientName;
        private String times;
        /**
         * Compared as text. This class gives no meaning to any value, "2" included.
         */
        private String status;
        private String deptName;
        private String admissionTime;
        private String dischargeTime;
        private String days;

        public String getInHospitalNo() {
            return inHospitalNo;
        }

        public String getPatientID() {
            return patientID;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getTimes() {
            return times;
        }

        public String getStatus() {
            return status;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getAdmissionTime() {
            return admissionTime;
        }

        public String getDischargeTime() {
            return dischargeTime;
        }

        public String getDays() {
            return days;
        }
    }
}
