/*
 * Holds one examination report as flat private String fields for names, dates, sample details and
 * result text, plus a subItem list of ExamineItemDetail_SubItem rows for the individual lines.
 * Each field is reached only through its getter and setter, so a mapper must use the accessors or
 * reflective field access to fill it. toString prints the sub-items first, nesting each row's own
 * toString, and then the flat fields. Neither this class nor ExamineItemDetail_SubItem implements
 * Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class ExamineItemDetail {
    /**
     * Accessor names copy the field names literally, underscores included, so getComposite_item_sn
     * yields property composite_item_sn under JavaBean naming, the same key a field-based mapper
     * uses.
     */
    private String appearance;
    private String applydoctorname;
    /**
     * auditdate, reportdate, receivetime, requesttime, reviewerdate and samplingtime are unparsed
     * text; ordering them needs parsing by the caller, since string order follows time order only
     * when every value shares one fixed-width layout.
     */
    private String auditdate;
    private String auditname;
    /**
     * Plain text; no code here checks that the rows in subItem agree with it or with each other,
     * so any matching is left to the caller.
     */
    private String composite_item_sn;
    private String diagnosis;
    private String item_code;
    private String itemname;
    private String labbed;
    private String labdept;
    private String labward;
    private String lisaim;
    private String receivetime;
    private String reportdate;
    private String reportmemo;
    private String reportname;
    private String reportno;
    private String reporttypecode;
    private String reporttypename;
    private String requesttime;
    /**
     * Report-level result text; the sub-item rows keep their own numresult and textresult fields,
     * and nothing here derives one from the other.
     */
    private String result;
    private String reviewerdate;
    private String reviewername;
    private String sampleno;
    private String sampletypename;
    private String samplingtime;
    private String senddoctor;

    /**
     * Stays null until setSubItem or a mapper fills it, so loops must handle null as well as an
     * empty list; the getter returns this same list, so changes through it alter this object.
     */
    private List<ExamineItemDetail_SubItem> subItem;

    public List<ExamineItemDetail_SubItem> getSubItem() {
        return subItem;
    }

    public void setSubItem(List<ExamineItemDetail_SubItem> subItem) {
        this.subItem = subItem;
    }


    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getApplydoctorname() {
        return applydoctorname;
    }

    public void setApplydoctorname(String applydoctorname) {
        this.applydoctorname = applydoctorname;
    }

    public String getAuditdate() {
        return auditdate;
    }

    public void setAuditdate(String auditdate) {
        this.auditdate = auditdate;
    }

    public String getAuditname() {
        return auditname;
    }

    public void setAuditname(String auditname) {
        this.auditname = auditname;
    }

    public String getComposite_item_sn() {
        return composite_item_sn;
    }

    public void setComposite_item_sn(String composite_item_sn) {
        this.composite_item_sn = composite_item_sn;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getLabbed() {
        return labbed;
    }

    public void setLabbed(String labbed) {
        this.labbed = labbed;
    }

    public String getLabdept() {
        return labdept;
    }

    public void setLabdept(String labdept) {
        this.labdept = labdept;
    }

    public String getLabward() {
        return labward;
    }

    public void setLabward(String labward) {
        this.labward = labward;
    }

    public String getLisaim() {
        return lisaim;
    }

    public void setLisaim(String lisaim) {
        this.lisaim = lisaim;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public String getReportmemo() {
        return reportmemo;
    }

    public void setReportmemo(String reportmemo) {
        this.reportmemo = reportmemo;
    }

    public String getReportname() {
        return reportname;
    }

    public void setReportname(String reportname) {
        this.reportname = reportname;
    }

    public String getReportno() {
        return reportno;
    }

    public void setReportno(String reportno) {
        this.reportno = reportno;
    }

    public String getReporttypecode() {
        return reporttypecode;
    }

    public void setReporttypecode(String reporttypecode) {
        this.reporttypecode = reporttypecode;
    }

    public String getReporttypename() {
        return reporttypename;
    }

    public void setReporttypename(String reporttypename) {
        this.reporttypename = reporttypename;
    }

    public String getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(String requesttime) {
        this.requesttime = requesttime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReviewerdate() {
        return reviewerdate;
    }

    public void setReviewerdate(String reviewerdate) {
        this.reviewerdate = reviewerdate;
    }

    public String getReviewername() {
        return reviewername;
    }

    public void setReviewername(String reviewername) {
        this.reviewername = reviewername;
    }

    public String getSampleno() {
        return sampleno;
    }

    public void setSampleno(String sampleno) {
        this.sampleno = sampleno;
    }

    public String getSampletypename() {
        return sampletypename;
    }

    public void setSampletypename(String sampletypename) {
        this.sampletypename = sampletypename;
    }

    public String getSamplingtime() {
        return samplingtime;
    }

    public void setSamplingtime(String samplingtime) {
        this.samplingtime = samplingtime;
    }

    public String getSenddoctor() {
        return senddoctor;
    }

    public void setSenddoctor(String senddoctor) {
        this.senddoctor = senddoctor;
    }

    /**
     * subItem is printed first through List.toString, which calls
     * ExamineItemDetail_SubItem.toString on each row; a null list prints as null and an empty one
     * as [].
     */
    @Override
    public String toString() {
        return "ExamineItemDetail{" +
                "subItem=" + subItem +
                ", appearance='" + appearance + '\'' +
                ", applydoctorname='" + applydoctorname + '\'' +
                ", auditdate='" + auditdate + '\'' +
                ", auditname='" + auditname + '\'' +
                ", composite_item_sn='" + composite_item_sn + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", item_code='" + item_code + '\'' +
                ", itemname='" + itemname + '\'' +
                ", labbed='" + labbed + '\'' +
                ", labdept='" + labdept + '\'' +
                ", labward='" + labward + '\'' +
                ", lisaim='" + lisaim + '\'' +
                ", receivetime='" + receivetime + '\'' +
                ", reportdate='" + reportdate + '\'' +
                ", reportmemo='" + reportmemo + '\'' +
                ", reportname='" + reportname + '\'' +
                ", reportno='" + reportno + '\'' +
                ", reporttypecode='" + reporttypecode + '\'' +
                ", reporttypename='" + reporttypename + '\'' +
                ", requesttime='" + requesttime + '\'' +
                ", result='" + result + '\'' +
                ", reviewerdate='" + reviewerdate + '\'' +
                ", reviewername='" + reviewername + '\'' +
                ", sampleno='" + sampleno + '\'' +
                ", sampletypename='" + sampletypename + '\'' +
                ", samplingtime='" + samplingtime + '\'' +
                ", senddoctor='" + senddoctor + '\'' +
                '}';
    }
}
