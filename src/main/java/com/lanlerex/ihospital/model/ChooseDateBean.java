/*
 * Wraps the answer's message and a list of admissions. Each DataBean holds one stay's hospital
 * number, times, status and admission time as read-only strings.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * The admissions under one hospital number (hospitalized/choose-date), one row per stay.
 */
public class ChooseDateBean {

    private String msg;
    /**
     * Left null when the answer is not filled, so iterate over it only after a null check.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All values stay strings as sent, so any comparison or date parsing of times or
         * admissionTime happens in the caller.
         */
        private String inHospitalNo;
        private String times;
        private String status;
        private String admissionTime;

        public String getInHospitalNo() {
            return inHospitalNo;
        }

        public String getTimes() {
            return times;
        }

        public String getStatus() {
            return status;
        }

        public String getAdmissionTime() {
            return admissionTime;
        }
    }
}
