/*
 * Has only private fields and getters, with no setters or constructor, so its values can only come
 * from a reflective JSON mapper; the nested Result holds one code string.
 */
package com.lanlerex.ihospital.activity.Payment.bean;

/**
 * 就诊缴费类型（medical-pay-type）的返回：result.code 为 "1" 时可在线缴费，否则 data 为提示信息。
 */
public class medicareUserTypeBean {

    private Result result;
    private String data;

    public Result getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public static class Result {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
