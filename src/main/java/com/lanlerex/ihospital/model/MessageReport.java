/*
 * Holds one lab report entry as 26 string fields, with getters, setters and a toString. Nothing
 * here parses dates, reads status values or links the several identifier fields. So callers decide
 * what each value means and fill the object through setters.
 */
package com.lanlerex.ihospital.model;

/**
 * Implements neither Serializable nor Parcelable. Unlike MessageGuaHao, it cannot be put into an
 * Intent or Bundle as an object as it stands.
 */
public class MessageReport {

    private String user_id;
    /**
     * The setter's parameter has the same name as this field, so it must assign through
     * "this.PatientID". Dropping "this" would just assign the parameter to itself.
     */
    private String PatientID;
    private String applydate;
    private String sampletypename;
    private String applydoctor;
    private String labdept;
    private String reportername;
    private String reportdate;
    private String sampletype;
    private String ordersn;
    private String labdoctor;
    private String itemname;
    private String orgname;
    private String labdate;
    private String listype;
    private String recallstatus;
    private String itemclassname;
    private String reportsn;
    /**
     * statuscode and recallstatus are plain strings. No method here compares them to anything, so
     * their meanings live with the callers.
     */
    private String statuscode;
    /**
     * _id is stored apart from user_id, PatientID, reportsn and ordersn. This class does not
     * relate any of these identifiers to one another.
     */
    private String _id;
    private String created_at;
    private String updated_at;
    /**
     * The three *_text fields and week_day are set on their own. Changing applydate, reportdate or
     * labdate does not update them.
     */
    private String applydate_text;
    private String reportdate_text;
    private String labdate_text;
    private String week_day;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String PatientID) {
        this.PatientID = PatientID;
    }

    public String getApplydate() {
        return applydate;
    }

    public void setApplydate(String applydate) {
        this.applydate = applydate;
    }

    public String getSampletypename() {
        return sampletypename;
    }

    public void setSampletypename(String sampletypename) {
        this.sampletypename = sampletypename;
    }

    public String getApplydoctor() {
        return applydoctor;
    }

    public void setApplydoctor(String applydoctor) {
        this.applydoctor = applydoctor;
    }

    public String getLabdept() {
        return labdept;
    }

    public void setLabdept(String labdept) {
        this.labdept = labdept;
    }

    public String getReportername() {
        return reportername;
    }

    public void setReportername(String reportername) {
        this.reportername = reportername;
    }

    public String getReportdate() {
        return reportdate;
    }

    public void setReportdate(String reportdate) {
        this.reportdate = reportdate;
    }

    public String getSampletype() {
        return sampletype;
    }

    public void setSampletype(String sampletype) {
        this.sampletype = sampletype;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getLabdoctor() {
        return labdoctor;
    }

    public void setLabdoctor(String labdoctor) {
        this.labdoctor = labdoctor;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLabdate() {
        return labdate;
    }

    public void setLabdate(String labdate) {
        this.labdate = labdate;
    }

    public String getListype() {
        return listype;
    }

    public void setListype(String listype) {
        this.listype = listype;
    }

    public String getRecallstatus() {
        return recallstatus;
    }

    public void setRecallstatus(String recallstatus) {
        this.recallstatus = recallstatus;
    }

    public String getItemclassname() {
        return itemclassname;
    }

    public void setItemclassname(String itemclassname) {
        this.itemclassname = itemclassname;
    }

    public String getReportsn() {
        return reportsn;
    }

    public void setReportsn(String reportsn) {
        this.reportsn = reportsn;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * Accessor names follow the underscored field name, giving get_id and set_id.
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

    public String getReportdate_text() {
        return reportdate_text;
    }

    public void setReportdate_text(String reportdate_text) {
        this.reportdate_text = reportdate_text;
    }

    public String getLabdate_text() {
        return labdate_text;
    }

    public void setLabdate_text(String labdate_text) {
        this.labdate_text = labdate_text;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    /**
     * Prints all 26 fields in declaration order, each wrapped in quotes. A field never set prints
     * as 'null', since string concatenation turns null into the text "null".
     */
    @Override
    public String toString() {
        return "MessageReport{" +
                "user_id='" + user_id + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", applydate='" + applydate + '\'' +
                ", sampletypename='" + sampletypename + '\'' +
                ", applydoctor='" + applydoctor + '\'' +
                ", labdept='" + labdept + '\'' +
                ", reportername='" + reportername + '\'' +
                ", reportdate='" + reportdate + '\'' +
                ", sampletype='" + sampletype + '\'' +
                ", ordersn='" + ordersn + '\'' +
                ", labdoctor='" + labdoctor + '\'' +
                ", itemname='" + itemname + '\'' +
                ", orgname='" + orgname + '\'' +
                ", labdate='" + labdate + '\'' +
                ", listype='" + listype + '\'' +
                ", recallstatus='" + recallstatus + '\'' +
                ", itemclassname='" + itemclassname + '\'' +
                ", reportsn='" + reportsn + '\'' +
                ", statuscode='" + statuscode + '\'' +
                ", _id='" + _id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", applydate_text='" + applydate_text + '\'' +
                ", reportdate_text='" + reportdate_text + '\'' +
                ", labdate_text='" + labdate_text + '\'' +
                ", week_day='" + week_day + '\'' +
                '}';
    }
}
