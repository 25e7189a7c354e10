/*
 * Holds one entry of a report list as private Strings for identifiers, patient and doctor names,
 * sample details, dates and status text, each behind a getter and setter. origin_data keeps a
 * further value as a single string rather than as the nested Origin_Data type. reportdate,
 * reportdate_text and week_day are separate fields, and no code here derives one from another. All
 * values are stored as they are set, with no parsing or checks.
 */
package com.lanlerex.ihospital.model;

public class Examine_ReportItem {

    private String inspect_id;
    private String user_id;
    /**
     * Mixes capitalised and lower-case names with the underscore ones; getter-based mapping turns
     * getPatientID into property patientID, while a field-based mapper uses PatientID, so renaming
     * a field changes the key it maps from.
     */
    private String PatientID;
    private String rown;
    private String applydate;
    private String sampletypename;
    private String applydoctor;
    private String labdept;
    private String reportername;
    /**
     * Set independently of reportdate_text and week_day; a caller that changes one must update the
     * others itself to keep them consistent.
     */
    private String reportdate;
    private String sampletype;
    private String ordersn;
    private String labdoctor;
    private String itemname;
    private String orgname;
    private String labdate;
    private String recallstatus;
    private String listype;
    private String itemclassname;
    private String reportsn;
    /**
     * statuscode and recallstatus are free text; compare them by calling equals on the literal,
     * because an unset field is null and calling equals on it would throw NullPointerException.
     */
    private String statuscode;
    private String reportdate_text;
    private String week_day;
    /**
     * A String, not an Origin_Data instance, so its content stays as text until a caller parses
     * it.
     */
    private String origin_data;

    /**
     * These accessors sit above the itemcode field they use; Java resolves fields by name across
     * the whole class body, so declaration order has no effect.
     */
    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    private String itemcode;

    public String getOrigin_data() {
        return origin_data;
    }

    public void setOrigin_data(String origin_data) {
        this.origin_data = origin_data;
    }

    public String getInspect_id() {
        return inspect_id;
    }

    public void setInspect_id(String inspect_id) {
        this.inspect_id = inspect_id;
    }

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

    public String getRown() {
        return rown;
    }

    public void setRown(String rown) {
        this.rown = rown;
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

    public String getRecallstatus() {
        return recallstatus;
    }

    public void setRecallstatus(String recallstatus) {
        this.recallstatus = recallstatus;
    }

    public String getListype() {
        return listype;
    }

    public void setListype(String listype) {
        this.listype = listype;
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

    public String getReportdate_text() {
        return reportdate_text;
    }

    public void setReportdate_text(String reportdate_text) {
        this.reportdate_text = reportdate_text;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }


    /**
     * Concatenates inspect_id through origin_data in declaration order; unset values print as the
     * text null.
     */
    @Override
    public String toString() {
        return "Examine_ReportItem{" +
                "inspect_id='" + inspect_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", rown='" + rown + '\'' +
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
                ", recallstatus='" + recallstatus + '\'' +
                ", listype='" + listype + '\'' +
                ", itemclassname='" + itemclassname + '\'' +
                ", reportsn='" + reportsn + '\'' +
                ", statuscode='" + statuscode + '\'' +
                ", reportdate_text='" + reportdate_text + '\'' +
                ", week_day='" + week_day + '\'' +
                ", origin_data='" + origin_data + '\'' +
                '}';
    }

    /**
     * Inner and non-static with no members, so creating one needs an enclosing instance, as in
     * item.new Origin_Data(), and it carries no data of its own.
     */
    public class Origin_Data {
    }
}
