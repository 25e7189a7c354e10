/*
 * Callers check code, then read data.title and data.content. content is kept as sent, with no
 * formatting or HTML handling here.
 */
package com.lanlerex.ihospital.model;

/**
 * 一个常见问题的标题和解答
 */
public class QuestionDetailResultBean {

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
