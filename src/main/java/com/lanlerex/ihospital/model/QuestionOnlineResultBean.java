/*
 * Check code, then read data. account and name are kept as sent, and nothing here checks them for
 * null or empty.
 */
package com.lanlerex.ihospital.model;

/**
 * 在线客服或医生：聊天账号和名字
 */
public class QuestionOnlineResultBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String account;
        private String name;

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }
    }
}
