/*
 * Keeps only the drug name of each entry under data; any other keys in the answer are not held
 * here.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 我的药物：就诊人开过的药品。
 */
public class MedicationList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String drugName;

        public String getDrugName() {
            return drugName;
        }
    }
}
