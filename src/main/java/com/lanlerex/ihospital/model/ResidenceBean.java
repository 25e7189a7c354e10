/*
 * Wraps the matching residences under data, each with a code, a name and pinyin initials. Unlike
 * most answers here, every field has a setter, so entries can also be built or changed by code.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 居住地查询的应答：data 为按关键字找到的居住地。
 */
public class ResidenceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A non-static inner class, so code outside ResidenceBean needs an outer instance to create
     * one, written as outer.new DataBean().
     */
    public class DataBean {
        private String residenceCode;
        private String residenceName;
        private String residencepyCode;

        public String getResidenceCode() {
            return residenceCode;
        }

        public void setResidenceCode(String residenceCode) {
            this.residenceCode = residenceCode;
        }

        public String getResidenceName() {
            return residenceName;
        }

        public void setResidenceName(String residenceName) {
            this.residenceName = residenceName;
        }

        public String getResidencepyCode() {
            return residencepyCode;
        }

        public void setResidencepyCode(String residencepyCode) {
            this.residencepyCode = residencepyCode;
        }
    }
}
