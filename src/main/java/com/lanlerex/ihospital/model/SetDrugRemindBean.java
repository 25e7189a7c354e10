/*
 * Callers check code, then read data. times is a list of text times, one per daily reminder, and
 * the two dates are also plain text.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 某药品的用药提醒：是否开启、起止日期（yyyy-MM-dd 开头）和每天的提醒时间。
 */
public class SetDrugRemindBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Public and read directly, unlike the other fields, which have getters only. It stays
         * false when the answer omits it.
         */
        public boolean isRemind;
        private String startTime;
        private String endTime;
        private List<String> times;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<String> getTimes() {
            return times;
        }
    }
}
