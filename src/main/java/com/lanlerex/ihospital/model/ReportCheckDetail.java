/*
 * Carries one examination report row as strings: the requesting, performing, reporting and
 * verifying doctors with their dates, item and order codes, body region and method, the written
 * result, imaging findings and conclusion, and any reagent with its dose and unit. The getters and
 * setters pass values through unchanged with no validation. No field is derived from another, and
 * no method depends on call order. toString lists the fields in declaration order.
 */
package com.lanlerex.ihospital.model;

/**
 * @包名 com.lanlerex.ihospital.model
 */
public class ReportCheckDetail {
    /**
     * Every field starts null and is a string, including the four dates and the dose; nothing here
     * parses, validates or formats them.
     */
    private String user_id;
    private String PatientID;
    private String reportdoctor;//(报告医生)
    private String rown;
    /**
     * applydate, examdate, reportdate and verifydate are each set on their own; the class does not
     * keep them in request, exam, report, verify order, so a caller treating them as a timeline
     * must check that order itself.
     */
    private String examdate;//(检查时间)
    private String applydate;//(申请时间)
    /**
     * examresult, imagingfindings and imagingresult are three independent texts; none is derived
     * from or copied into another.
     */
    private String examresult;//(报告内容)
    private String orderlid;
    private String reportlid;
    private String applydoctor;//(申请医生)
    private String imageindexno;
    /**
     * itemsn, itemclass, ordertype and ordersn are codes kept as text, so leading zeros survive;
     * converting them to numbers would drop them.
     */
    private String itemsn;//(项目编码)
    private String itemclass;//(医嘱分类)
    private String ordertype;//(费用分类)
    private String examdoctor;//(执行医生)
    private String ordersn;
    private String examregion;//(部位)
    private String itemname;//(项目名称)
    private String exammethod;//(检查方法)
    private String imagingfindings;//(影像所见)
    private String remark;
    private String Imageindexno;
    /**
     * A dose is split across reagent, reagentdosage and reagentunit, which are stored separately
     * and never joined, so a dosage such as "10" only has meaning when its unit is read alongside
     * it.
     */
    private String reagentdosage;//(药物使用剂量)
    private String reportdate;//(报告时间)
    private String verifydate;//(确认时间)
    private String verifydoctor;//(确认医生)
    private String reagent;//(药品名称)
    private String examdept;//(执行科室)
    private String imagingresult;//(影像结论)
    private String reagentunit;//(剂量单位)

    /**
     * The accessors below follow a different order from the field declarations, but each one reads
     * or writes only its own field, so their order carries no meaning.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPatientID() {
        return PatientID;
    }

    /**
     * Assigns without this because the parameter patientID differs from the field PatientID in
     * case; a parameter renamed to PatientID would shadow the field, and this line would leave it
     * unset.
     */
    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getReportdoctor() {
        return reportdoctor;
    }

    public void setReportdoctor(String reportdoctor) {
        this.reportdoctor = reportdoctor;
    }

    public String getRown() {
        return rown;
    }

    public void setRown(String rown) {
        this.rown = rown;
    }

    public String getExamdate() {
        return examdate;
    }

    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }

    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public String getExamresult() {
        return examresult;
    }

    public void setExamresult(String examresult) {
        this.examresult = examresult;
    }

    public String getOrderlid() {
        return orderlid;
    }

    public void setOrderlid(String orderlid) {
        this.orderlid = orderlid;
    }

    public String getReportlid() {
        return reportlid;
    }

    public void setReportlid(String reportlid) {
        this.reportlid = reportlid;
    }

    public String getApplydoctor() {
        return applydoctor;
    }

    public void setApplydoctor(String applydoctor) {
        this.applydoctor = applydoctor;
    }

    public String getImageindexno() {
        return imageindexno;
    }

    public void setImageindexno(String imageindexno) {
        this.imageindexno = imageindexno;
    }

    public String getReagentdosage() {
        return reagentdosage;
    }

    public void setReagentdosage(String reagentdosage) {
        this.reagentdosage = reagentdosage;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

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

    public String getItemsn() {
        return itemsn;
    }

    public void setItemsn(String itemsn) {
        this.itemsn = itemsn;
    }

    public String getItemclass() {
        return itemclass;
    }

    public void setItemclass(String itemclass) {
        this.itemclass = itemclass;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getExamdoctor() {
        return examdoctor;
    }

    public void setExamdoctor(String examdoctor) {
        this.examdoctor = examdoctor;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getExamregion() {
        return examregion;
    }

    public void setExamregion(String examregion) {
        this.examregion = examregion;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getExammethod() {
        return exammethod;
    }

    public void setExammethod(String exammethod) {
        this.exammethod = exammethod;
    }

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

    /**
     * Prints all thirty declared fields as name='value' pairs in declaration order; a null field
     * prints as 'null' because string concatenation converts it to that text.
     */
    @Override
    public String toString() {
        return "ReportCheckDetail{" +
                "user_id='" + user_id + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", reportdoctor='" + reportdoctor + '\'' +
                ", rown='" + rown + '\'' +
                ", examdate='" + examdate + '\'' +
                ", applydate='" + applydate + '\'' +
                ", examresult='" + examresult + '\'' +
                ", orderlid='" + orderlid + '\'' +
                ", reportlid='" + reportlid + '\'' +
                ", applydoctor='" + applydoctor + '\'' +
                ", imageindexno='" + imageindexno + '\'' +
                ", itemsn='" + itemsn + '\'' +
                ", itemclass='" + itemclass + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", examdoctor='" + examdoctor + '\'' +
                ", ordersn='" + ordersn + '\'' +
                ", examregion='" + examregion + '\'' +
                ", itemname='" + itemname + '\'' +
                ", exammethod='" + exammethod + '\'' +
                ", imagingfindings='" + imagingfindings + '\'' +
                ", remark='" + remark + '\'' +
                ", Imageindexno='" + Imageindexno + '\'' +
                ", reagentdosage='" + reagentdosage + '\'' +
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
