/*
 * The upload token sits at data.token; data is null when the answer has no data key.
 */
package com.lanlerex.ihospital.model;

/**
 * 七牛上传凭证。
 */
public class QinNiuTokenBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
