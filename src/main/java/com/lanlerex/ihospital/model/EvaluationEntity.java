/*
 * A code plus the list of dissatisfaction aspects. Each Data's only field, filed_name, is the
 * aspect's label, and Data.toString returns just that label, so logging the entity shows the
 * labels inline.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * The answer of /new_phase/get-bad-survey: the aspects a patient can be dissatisfied with, one row
 * each in EvaluationActivity.
 */
public class EvaluationEntity {
    private String code;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EvaluationEntity{code='" + code + "', data=" + data + "}";
    }

    public static class Data {
        private String filed_name;

        public String getFiled_name() {
            return filed_name;
        }

        @Override
        public String toString() {
            // Returns the bare label, which may be null.
            return filed_name;
        }
    }
}
