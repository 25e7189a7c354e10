/*
 * Carries one report detail record as sixty independent String fields, each with a plain getter
 * and setter, plus a toString that prints every field. No method parses, validates or converts a
 * value. Dates, codes and the numeric-looking result and reference values are stored and handed
 * back as the exact String reference passed in, and a field never set stays null. No field depends
 * on another, so setters can be called in any order and any subset may be left unset.
 */
package com.lanlerex.ihospital.model;

/**
 * Declares no constructor, so the implicit no-argument one is the only way to build an instance,
 * and every field starts null. It overrides neither equals nor hashCode, so two records with
 * identical field values are still unequal and hash by identity. Collections that should drop
 * duplicate records need a key built from chosen fields instead.
 */
public class ReportExamineDetail {
    /**
     * Field names mix spellings such as user_id, subItem and PatientID, and each getter and setter
     * name copies the field name as written. Renaming a field therefore means renaming its
     * accessor pair and its toString label too, and nothing fails to compile if only the toString
     * label is left behind.
     */
    private String user_id;
    private String rown;
    /**
     * This field and reportdate, labdate, receivetime, samplingtime, auditdate, requesttime and
     * reviewerdate hold unparsed text in whatever format was supplied. Comparing or sorting them
     * as strings matches time order only when every value uses the same zero-padded, year-first
     * layout.
     */
    private String applydate;
    private String sampletypename;
    private String applydoctor;
    private String labdept;
    private String reportername;
    private String reportdate;
    private String sampletype;
    /**
     * Identifiers such as ordersn, reportsn, reportno and sampleno are text, so leading zeros are
     * kept. Comparisons must use equals rather than ==, which only matches the same String object.
     */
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
     * Status and type codes, here and in recallstatus, listype and reporttypecode, have no enum or
     * allowed-value check, so any String, including null, is accepted and returned unchanged.
     */
    private String statuscode;
    /**
     * result, numresult and textresult are three separate fields. The class never derives one from
     * another or keeps them in step, so setting one leaves the others as they were.
     */
    private String result;
    private String appearance;
    private String imagingfindings;
    /**
     * The only camelCase field, so its accessors map to bean property subItem. The similar
     * subitemcode and subitemname are all lower case, so each name must be spelled exactly when
     * referenced.
     */
    private String subItem;
    private String referencetext;
    private String normalflagname;
    private String subitemcode;
    /**
     * Warning limits and the referencemax and referencemin bounds are text, so a range check
     * against numresult must parse them first. Double.parseDouble("3.5") gives 3.5, a null bound
     * throws NullPointerException, and text such as "<5" throws NumberFormatException.
     */
    private String warnhighvalue;
    private String memo;
    private String numresult;
    private String subitemname;
    private String warnlowvalue;
    private String unit;
    private String micro;
    private String item_code;
    private String referencemax;
    private String referencemin;
    /**
     * No code here ties this field to composite_item_sn, so setting one of the two similarly named
     * fields never changes the other.
     */
    private String lab_result_composite_item_sn;
    private String textresult;
    private String diagnosis;
    /**
     * Declared mid-list with a capital first letter. Under the JavaBeans naming rule, getPatientID
     * and setPatientID form a property called patientID, so binding by bean property uses
     * patientID while binding by field uses PatientID.
     */
    private String PatientID;
    private String lisaim;
    private String labward;
    private String reportmemo;
    private String composite_item_sn;
    private String labbed;
    private String reportno;
    private String technicalnote;
    private String auditname;
    private String reviewername;
    private String reporttypename;
    private String receivetime;
    private String samplingtime;
    private String senddoctor;
    private String auditdate;
    private String requesttime;
    private String reporttypecode;
    private String testername;
    private String sampleno;
    private String reviewerdate;
    private String applydoctorname;
    /**
     * Getters return the stored reference and setters store the argument as is, with no null check
     * or trimming. Passing null clears the field, and because String is immutable, a returned
     * value cannot alter this object.
     */
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    /**
     * The PatientID accessors sit right after user_id's, matching the toString order rather than
     * the declaration order.
     */
    public String getPatientID() {
        return PatientID;
    }
    /**
     * The parameter patientID differs from the field PatientID only in case, so this bare
     * assignment reaches the field. A parameter spelled PatientID would shadow the field, and the
     * line would assign the parameter to itself and leave the field untouched.
     */
    public void setPatientID(String patientID) {
        PatientID = patientID;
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
    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public String getAppearance() {
        return appearance;
    }
    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }
    public String getImagingfindings() {
        return imagingfindings;
    }
    public void setImagingfindings(String imagingfindings) {
        this.imagingfindings = imagingfindings;
    }
    public String getSubItem() {
        return subItem;
    }
    public void setSubItem(String subItem) {
        this.subItem = subItem;
    }
    public String getReferencetext() {
        return referencetext;
    }
    public void setReferencetext(String referencetext) {
        this.referencetext = referencetext;
    }
    public String getNormalflagname() {
        return normalflagname;
    }
    public void setNormalflagname(String normalflagname) {
        this.normalflagname = normalflagname;
    }
    public String getSubitemcode() {
        return subitemcode;
    }
    public void setSubitemcode(String subitemcode) {
        this.subitemcode = subitemcode;
    }
    public String getWarnhighvalue() {
        return warnhighvalue;
    }
    public void setWarnhighvalue(String warnhighvalue) {
        this.warnhighvalue = warnhighvalue;
    }
    public String getMemo() {
        return memo;
    }
    public void setMemo(String memo) {
        this.memo = memo;
    }
    public String getNumresult() {
        return numresult;
    }
    public void setNumresult(String numresult) {
        this.numresult = numresult;
    }
    public String getSubitemname() {
        return subitemname;
    }
    public void setSubitemname(String subitemname) {
        this.subitemname = subitemname;
    }
    public String getWarnlowvalue() {
        return warnlowvalue;
    }
    public void setWarnlowvalue(String warnlowvalue) {
        this.warnlowvalue = warnlowvalue;
    }
    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getMicro() {
        return micro;
    }
    public void setMicro(String micro) {
        this.micro = micro;
    }
    public String getItem_code() {
        return item_code;
    }
    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }
    public String getReferencemax() {
        return referencemax;
    }
    public void setReferencemax(String referencemax) {
        this.referencemax = referencemax;
    }
    public String getReferencemin() {
        return referencemin;
    }
    public void setReferencemin(String referencemin) {
        this.referencemin = referencemin;
    }
    public String getLab_result_composite_item_sn() {
        return lab_result_composite_item_sn;
    }
    public void setLab_result_composite_item_sn(String lab_result_composite_item_sn) {
        this.lab_result_composite_item_sn = lab_result_composite_item_sn;
    }
    public String getTextresult() {
        return textresult;
    }
    public void setTextresult(String textresult) {
        this.textresult = textresult;
    }
    public String getDiagnosis() {
        return diagnosis;
    }
    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }
    public String getLisaim() {
        return lisaim;
    }
    public void setLisaim(String lisaim) {
        this.lisaim = lisaim;
    }
    public String getLabward() {
        return labward;
    }
    public void setLabward(String labward) {
        this.labward = labward;
    }
    public String getReportmemo() {
        return reportmemo;
    }
    public void setReportmemo(String reportmemo) {
        this.reportmemo = reportmemo;
    }
    public String getComposite_item_sn() {
        return composite_item_sn;
    }
    public void setComposite_item_sn(String composite_item_sn) {
        this.composite_item_sn = composite_item_sn;
    }
    public String getLabbed() {
        return labbed;
    }
    public void setLabbed(String labbed) {
        this.labbed = labbed;
    }
    public String getReportno() {
        return reportno;
    }
    public void setReportno(String reportno) {
        this.reportno = reportno;
    }
    public String getTechnicalnote() {
        return technicalnote;
    }
    public void setTechnicalnote(String technicalnote) {
        this.technicalnote = technicalnote;
    }
    public String getAuditname() {
        return auditname;
    }
    public void setAuditname(String auditname) {
        this.auditname = auditname;
    }
    public String getReviewername() {
        return reviewername;
    }
    public void setReviewername(String reviewername) {
        this.reviewername = reviewername;
    }
    public String getReporttypename() {
        return reporttypename;
    }
    public void setReporttypename(String reporttypename) {
        this.reporttypename = reporttypename;
    }
    public String getReceivetime() {
        return receivetime;
    }
    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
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
    public String getAuditdate() {
        return auditdate;
    }
    public void setAuditdate(String auditdate) {
        this.auditdate = auditdate;
    }
    public String getRequesttime() {
        return requesttime;
    }
    public void setRequesttime(String requesttime) {
        this.requesttime = requesttime;
    }
    public String getReporttypecode() {
        return reporttypecode;
    }
    public void setReporttypecode(String reporttypecode) {
        this.reporttypecode = reporttypecode;
    }
    public String getTestername() {
        return testername;
    }
    public void setTestername(String testername) {
        this.testername = testername;
    }
    public String getSampleno() {
        return sampleno;
    }
    public void setSampleno(String sampleno) {
        this.sampleno = sampleno;
    }
    public String getReviewerdate() {
        return reviewerdate;
    }
    public void setReviewerdate(String reviewerdate) {
        this.reviewerdate = reviewerdate;
    }
    /**
     * applydoctorname and applydoctor are separate fields with their own accessors, and neither
     * setter updates the other.
     */
    public String getApplydoctorname() {
        return applydoctorname;
    }
    public void setApplydoctorname(String applydoctorname) {
        this.applydoctorname = applydoctorname;
    }
    @Override
    public String toString() {
        // Lists all sixty fields as name='value' pairs, but lifts PatientID to second place after
        // user_id instead of following the declaration order. Concatenation turns an unset field
        // into the text null inside the quotes. With only user_id set to u1, the result starts
        // ReportExamineDetail{user_id='u1', PatientID='null', rown='null' and ends
        // applydoctorname='null'}. Values are not escaped, so a quote or comma inside a value
        // makes the output ambiguous to parse back.
        return "ReportExamineDetail{" +
                "user_id='" + user_id + '\'' +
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
                ", result='" + result + '\'' +
                ", appearance='" + appearance + '\'' +
                ", imagingfindings='" + imagingfindings + '\'' +
                ", subItem='" + subItem + '\'' +
                ", referencetext='" + referencetext + '\'' +
                ", normalflagname='" + normalflagname + '\'' +
                ", subitemcode='" + subitemcode + '\'' +
                ", warnhighvalue='" + warnhighvalue + '\'' +
                ", memo='" + memo + '\'' +
                ", numresult='" + numresult + '\'' +
                ", subitemname='" + subitemname + '\'' +
                ", warnlowvalue='" + warnlowvalue + '\'' +
                ", unit='" + unit + '\'' +
                ", micro='" + micro + '\'' +
                ", item_code='" + item_code + '\'' +
                ", referencemax='" + referencemax + '\'' +
                ", referencemin='" + referencemin + '\'' +
                ", lab_result_composite_item_sn='" + lab_result_composite_item_sn + '\'' +
                ", textresult='" + textresult + '\'' +
                ", diagnosis='" + diagnosis + '\'' +
                ", lisaim='" + lisaim + '\'' +
                ", labward='" + labward + '\'' +
                ", reportmemo='" + reportmemo + '\'' +
                ", composite_item_sn='" + composite_item_sn + '\'' +
                ", labbed='" + labbed + '\'' +
                ", reportno='" + reportno + '\'' +
                ", technicalnote='" + technicalnote + '\'' +
                ", auditname='" + auditname + '\'' +
                ", reviewername='" + reviewername + '\'' +
                ", reporttypename='" + reporttypename + '\'' +
                ", receivetime='" + receivetime + '\'' +
                ", samplingtime='" + samplingtime + '\'' +
                ", senddoctor='" + senddoctor + '\'' +
                ", auditdate='" + auditdate + '\'' +
                ", requesttime='" + requesttime + '\'' +
                ", reporttypecode='" + reporttypecode + '\'' +
                ", testername='" + testername + '\'' +
                ", sampleno='" + sampleno + '\'' +
                ", reviewerdate='" + reviewerdate + '\'' +
                ", applydoctorname='" + applydoctorname + '\'' +
                '}';
    }

}
