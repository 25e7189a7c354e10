/*
 * A two-level list: each DataBean is a group header keyed by hospital number and patient name, and
 * its items are the admissions under that number. ItemsBean sits beside DataBean rather than
 * inside it, but only DataBean's items list refers to it. Each item carries the same fields as the
 * home-info stay, all as text.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * The user's stays (hospitalized/list), one group per hospital number with its admissions as
 * items. Status "1" means still in hospital, "2" discharged.
 */
public class MyHospitalListBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String inHospitalNo;
        private String patientName;
        /**
         * The admissions of this hospital number. Each one repeats inHospitalNo and patientName,
         * so an item alone is enough to describe its stay.
         */
        private List<ItemsBean> items;

        public String getInHospitalNo() {
            return inHospitalNo;
        }

        public String getPatientName() {
            return patientName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    /**
     * Static and at the outer level, so it can be named as MyHospitalListBean.ItemsBean without
     * going through DataBean.
     */
    public static class ItemsBean {
        private String inHospitalNo;
        private String patientID;
        private String patientName;
        private String times;
        /**
         * Each admission has its own status, so one group can hold both "1" and "2" items.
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
