/*
 * Holds one record of item, organisation, date, reporter, status, department, sample, doctor, user
 * and patient fields, each read and written through a matching getter and setter with no other
 * logic. reportsn, ordersn and listype are ints, labdate, labdoctor and itemclassname are typed
 * Object, and the rest are Strings. There is no explicit constructor, so the String and Object
 * fields start as null and the int fields start as 0.
 */
package com.lanlerex.ihospital.model;

public class Origin_Data {

    /**
     * reportsn, ordersn and listype are primitive ints, so a value that was never set reads as 0
     * and cannot be told apart from a stored 0.
     */
    private int reportsn;
    private String itemcode;
    private String itemname;
    private String orgname;
    /**
     * labdate, labdoctor and itemclassname are typed Object, so they accept any value, including a
     * String, a number or null. Callers must check the runtime type before casting, or a wrong
     * cast throws ClassCastException.
     */
    private Object labdate;
    private String reportername;
    private String statuscode;
    private int ordersn;
    private String labdept;
    private Object labdoctor;
    private int listype;
    /**
     * reportdate and applydate are Strings, unlike labdate, so their format is whatever was
     * stored; no parsing happens here.
     */
    private String reportdate;
    private String recallstatus;
    private Object itemclassname;
    private String orderdept;
    private String sampletype;
    private String patientdomain;
    private String user_id;
    private String PatientID;
    private String applydate;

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

    /**
     * Declared between accessors, as is applydoctor below, but placement inside the class does not
     * change behaviour.
     */
    private String sampletypename;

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

    private String applydoctor;

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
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

    public int getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(int ordersn) {
        this.ordersn = ordersn;
    }

    public Object getLabdoctor() {
        return labdoctor;
    }

    public void setLabdoctor(Object labdoctor) {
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

    public Object getLabdate() {
        return labdate;
    }

    public void setLabdate(Object labdate) {
        this.labdate = labdate;
    }

    public int getListype() {
        return listype;
    }

    public void setListype(int listype) {
        this.listype = listype;
    }

    public String getRecallstatus() {
        return recallstatus;
    }

    public void setRecallstatus(String recallstatus) {
        this.recallstatus = recallstatus;
    }

    public Object getItemclassname() {
        return itemclassname;
    }

    public void setItemclassname(Object itemclassname) {
        this.itemclassname = itemclassname;
    }


    public int getReportsn() {
        return reportsn;
    }

    public void setReportsn(int reportsn) {
        this.reportsn = reportsn;
    }

    public String getOrderdept() {
        return orderdept;
    }

    public void setOrderdept(String orderdept) {
        this.orderdept = orderdept;
    }



    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }



    public String getPatientdomain() {
        return patientdomain;
    }

    public void setPatientdomain(String patientdomain) {
        this.patientdomain = patientdomain;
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

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would only overwrite the parameter.
     */
    public void setPatientID(String PatientID) {
        this.PatientID = PatientID;
    }
}
