/*
 * Holds the physical-exam list reply. data is a list of DataBean rows, and each row carries the
 * booking code, exam date, patient name and package name as plain strings with getters only.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.bean;

import java.util.List;

/**
 * 体检列表（physical-exam-list）的返回。
 */
public class HealthDataListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String iwsNo;// 预约码
        private String examDate;// 体检时间 yyyy-MM-dd
        private String patientName;
        private String examName;// 套餐名称

        public String getIwsNo() {
            return iwsNo;
        }

        public String getExamDate() {
            return examDate;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getExamName() {
            return examName;
        }
    }
}
