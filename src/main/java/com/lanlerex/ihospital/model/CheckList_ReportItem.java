/*
 * Describes one entry in a list of examination reports: item and report identifiers, the order it
 * belongs to, the applying and examining doctors, dates, region, method and status, plus record
 * metadata such as creation and update times. All thirty-one fields are Strings with plain getters
 * and setters, so no value is parsed, checked or defaulted here. toString prints every field
 * except origin_data.
 */
package com.lanlerex.ihospital.model;

/**
 * 检查列表item
 *
 */
public class CheckList_ReportItem {
    //报告名称
    private String itemname;
    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    //报告编号
    private String reportsn;
    public String getReportsn() {
        return reportsn;
    }

    public void setReportsn(String reportsn) {
        this.reportsn = reportsn;
    }

//报告人
    private String reportdoctor;
    public String getReportdoctor() {
        return reportdoctor;
    }

    public void setReportdoctor(String reportdoctor) {
        this.reportdoctor = reportdoctor;
    }

    /**
     * rown is stored as text like the rest; nothing here treats it as a number or orders items by
     * it.
     */
    private String rown;
    public String getRown() {
        return rown;
    }

    public void setRown(String rown) {
        this.rown = rown;
    }

    /**
     * examdate and applydate each have a companion _text field further down; the class does not
     * derive one from the other, so a caller that sets one must also set its pair if both are
     * read.
     */
    private String examdate;
    public String getExamdate() {
        return examdate;
    }

    public void setExamdate(String examdate) {
        this.examdate = examdate;
    }

    private String applydate;
    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    //检查结果
    private String examresult;
    /**
     * examresult holds the result as text; a long result is neither trimmed nor checked here.
     */
    public String getExamresult() {
        return examresult;
    }

    public void setExamresult(String examresult) {
        this.examresult = examresult;
    }

    /**
     * orderlid, reportlid, ordersn and reportsn are distinct fields with no link enforced between
     * them, so matching a report to its order is up to callers.
     */
    private String orderlid;
    public String getOrderlid() {
        return orderlid;
    }

    public void setOrderlid(String orderlid) {
        this.orderlid = orderlid;
    }

    private String reportlid;
    public String getReportlid() {
        return reportlid;
    }

    public void setReportlid(String reportlid) {
        this.reportlid = reportlid;
    }

//    申请医生
    private String applydoctor;
    public String getApplydoctor() {
        return applydoctor;
    }

    public void setApplydoctor(String applydoctor) {
        this.applydoctor = applydoctor;
    }

//    图文登记号
    private String imageindexno;

    public String getImageindexno() {
        return imageindexno;
    }

    public void setImageindexno(String imageindexno) {
        this.imageindexno = imageindexno;
    }

    //项目编号
    private String itemsn;

    public String getItemsn() {
        return itemsn;
    }

    public void setItemsn(String itemsn) {
        this.itemsn = itemsn;
    }

//    检查项目类型
    private String itemclass;

    /**
     * itemclass and ordertype are free text, not enums, so any comparison against expected values
     * is a string comparison done by callers.
     */
    public String getItemclass() {
        return itemclass;
    }

    public void setItemclass(String itemclass) {
        this.itemclass = itemclass;
    }

//    医嘱类型
    private String ordertype;

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

//    检查医生
    private String examdoctor;

    /**
     * examdoctor sits beside applydoctor and reportdoctor; each is set on its own, so one person
     * may appear in any, all or none of them.
     */
    public String getExamdoctor() {
        return examdoctor;
    }

    public void setExamdoctor(String examdoctor) {
        this.examdoctor = examdoctor;
    }

//    医嘱编号
    private String ordersn;
    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

//    检查部位
    private String examregion;
    public String getExamregion() {
        return examregion;
    }

    public void setExamregion(String examregion) {
        this.examregion = examregion;
    }

//    检查方式
    private String exammethod;

    public String getExammethod() {
        return exammethod;
    }

    public void setExammethod(String exammethod) {
        this.exammethod = exammethod;
    }

//    报告状态
    private String orderstatusname;
    /**
     * The status is held only as a display name string; this class has no separate status code
     * field.
     */
    public String getOrderstatusname() {
        return orderstatusname;
    }

    public void setOrderstatusname(String orderstatusname) {
        this.orderstatusname = orderstatusname;
    }

//    复诊状态
    private String recallstatus;
    public String getRecallstatus() {
        return recallstatus;
    }

    public void setRecallstatus(String recallstatus) {
        this.recallstatus = recallstatus;
    }

//    检查科别
    private String examdept;

    public String getExamdept() {
        return examdept;
    }

    public void setExamdept(String examdept) {
        this.examdept = examdept;
    }

//    数据来源
    private String datasource;
//    报告ID
    private String report_id;
//    用户ID
    private String user_id;
//    PatientID
    private String PatientID;
//    报告数据ID
    private String _id;
//    创建时间
    private String created_at;
//    更新时间
    private String updated_at;
//    检查申请日期
    private String applydate_text;
//    检查日期
    private String examdate_text;
//    原始数据
    private String origin_data;

    /**
     * The fields from datasource to origin_data are declared together above and get their
     * accessors here, in the same order.
     */
    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * PatientID is assigned without this. because the parameter is spelled patientID, differing
     * from the field in case.
     */
    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    /**
     * Both _id and report_id exist; the class keeps them as separate strings and neither is filled
     * from the other.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getApplydate_text() {
        return applydate_text;
    }

    public void setApplydate_text(String applydate_text) {
        this.applydate_text = applydate_text;
    }

    public String getExamdate_text() {
        return examdate_text;
    }

    public void setExamdate_text(String examdate_text) {
        this.examdate_text = examdate_text;
    }

    /**
     * origin_data is kept as one string; nothing here parses its contents.
     */
    public String getOrigin_data() {
        return origin_data;
    }

    public void setOrigin_data(String origin_data) {
        this.origin_data = origin_data;
    }

    /**
     * Values are joined with + in a fixed order, so a null field appears as 'null', and the result
     * grows long because all thirty listed fields are included.
     */
    @Override
    public String toString() {
        return "CheckList_ReportItem{" +
                "itemname='" + itemname + '\'' +
                ", reportsn='" + reportsn + '\'' +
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
                ", exammethod='" + exammethod + '\'' +
                ", orderstatusname='" + orderstatusname + '\'' +
                ", recallstatus='" + recallstatus + '\'' +
                ", examdept='" + examdept + '\'' +
                ", datasource='" + datasource + '\'' +
                ", report_id='" + report_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", _id='" + _id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", applydate_text='" + applydate_text + '\'' +
                ", examdate_text='" + examdate_text + '\'' +
                '}';
    }
}
