/*
 * Has two levels: a code, and a DataBean with title and content. data is only meaningful when the
 * code is "200", so check the code before reading it.
 */
package com.lanlerex.ihospital.model;

/**
 * 须知（规则）的应答：code 为 "200" 时 data 带标题和正文。
 */
public class DialogEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
