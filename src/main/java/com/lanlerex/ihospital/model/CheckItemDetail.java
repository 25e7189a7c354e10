/*
 * Holds the detail of one imaging examination report: who reported and examined, when, the
 * findings and result, and any reagent with its dosage and unit. Every field is a String with a
 * matching getter and setter and no checks, so dates, doses and units arrive and leave as text,
 * and toString prints all fourteen fields.
 */
package com.lanlerex.ihospital.model;

public class CheckItemDetail {

    private String reportdoctor;
    public String getReportdoctor() {
        return reportdoctor;
    }

    public void setReportdoctor(String reportdoctor) {
        this.reportdoctor = reportdoctor;
    }

    /**
     * examdate is kept apart from reportdate and verifydate, so the examination, report and review
     * dates can each differ; none is compared to another here.
     */
    private String examdate;
    public String getExamdate() {
        return examdate;
    }

    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }

    //影像所见
    private String imagingfindings;
    //备注
    private String remark;
    //影像参考编号
    private String imageindexno;
    //试剂使用量
    private String reagentdosage;
    //影像检查医生
    private String examdoctor;
    //影像报告日期
    private String reportdate;
    //影像复核日期
    private String verifydate;
    //影像检查复核医生
    private String verifydoctor;
    //试剂
    private String reagent;
    //检查科别
    private String examdept;
    //影像报告结果
    private String imagingresult;
    //试剂使用量单位
    private String reagentunit;

    public String getImagingfindings() {
        return imagingfindings;
    }

    public void setImagingfindings(String imagingfindings) {
        this.imagingfindings = imagingfindings;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageindexno() {
        return imageindexno;
    }

    public void setImageindexno(String imageindexno) {
        this.imageindexno = imageindexno;
    }

    /**
     * The dosage is text held apart from reagentunit, so a caller that needs a number must parse
     * reagentdosage, read the unit separately, and handle null or non-numeric text.
     */
    public String getReagentdosage() {
        return reagentdosage;
    }

    public void setReagentdosage(String reagentdosage) {
        this.reagentdosage = reagentdosage;
    }

    public String getExamdoctor() {
        return examdoctor;
    }

    public void setExamdoctor(String examdoctor) {
        this.examdoctor = examdoctor;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    /**
     * verifydate and verifydoctor go together but are set independently; nothing here requires one
     * when the other is present.
     */
    public String getVerifydate() {
        return verifydate;
    }

    public void setVerifydate(String verifydate) {
        this.verifydate = verifydate;
    }

    public String getVerifydoctor() {
        return verifydoctor;
    }

    public void setVerifydoctor(String verifydoctor) {
        this.verifydoctor = verifydoctor;
    }

    public String getReagent() {
        return reagent;
    }

    public void setReagent(String reagent) {
        this.reagent = reagent;
    }

    public String getExamdept() {
        return examdept;
    }

    public void setExamdept(String examdept) {
        this.examdept = examdept;
    }

    /**
     * imagingresult is separate from imagingfindings; this class neither combines them nor checks
     * one against the other.
     */
    public String getImagingresult() {
        return imagingresult;
    }

    public void setImagingresult(String imagingresult) {
        this.imagingresult = imagingresult;
    }

    public String getReagentunit() {
        return reagentunit;
    }

    public void setReagentunit(String reagentunit) {
        this.reagentunit = reagentunit;
    }

    /**
     * Fields are joined in declaration order, each in single quotes, so a null field appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CheckItemDetail{" +
                "reportdoctor='" + reportdoctor + '\'' +
                ", examdate='" + examdate + '\'' +
                ", imagingfindings='" + imagingfindings + '\'' +
                ", remark='" + remark + '\'' +
                ", imageindexno='" + imageindexno + '\'' +
                ", reagentdosage='" + reagentdosage + '\'' +
                ", examdoctor='" + examdoctor + '\'' +
                ", reportdate='" + reportdate + '\'' +
                ", verifydate='" + verifydate + '\'' +
                ", verifydoctor='" + verifydoctor + '\'' +
                ", reagent='" + reagent + '\'' +
                ", examdept='" + examdept + '\'' +
                ", imagingresult='" + imagingresult + '\'' +
                ", reagentunit='" + reagentunit + '\'' +
                '}';
    }
}
