/*
 * Callers read code first, then data.patientType. data is null when the answer has no data key, so
 * check it before reading.
 */
package com.lanlerex.ihospital.model;

/**
 * 查询就诊人是否为医保用户的返回（/users/is-medicareUser）。patientType 为 "1" 表示医保用户。
 */
public class MedicareEntity {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String patientType;

        public String getPatientType() {
            return patientType;
        }
    }
}
