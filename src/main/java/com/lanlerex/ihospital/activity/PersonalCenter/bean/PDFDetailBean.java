/*
 * Carries one exam report reply whose only field is the Base64 text of a PDF.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.bean;

/**
 * 体检报告（physical-exam-detail）的返回：data 为 PDF 文件的 Base64 文本。
 */
public class PDFDetailBean {

    private String data;

    public String getData() {
        return data;
    }
}
