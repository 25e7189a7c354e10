/*
 * Holds queue-calling figures: four counts kept as strings, a list of CallNumber_RealTimeBase
 * entries, and a department and doctor name. It is a plain bean with a getter and setter for each
 * field and no logic, so every field stays null until its setter runs.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class CallNumber {

    /**
     * The counts are strings, so callers must parse them to numbers and handle null or non-numeric
     * text themselves.
     */
    private String alreadyExamine;//今日已就诊人数/正在就诊数
    private String notExamine;//今日未就诊人数
    private String medicalExamine;//就诊等候
    private String diagnosisExamine;//诊断等候数
    /**
     * The field name starts with a capital letter while its accessors are getRealTimeBase and
     * setRealTimeBase; the setter stores the list passed in, with no copy, so later changes to
     * that list show here.
     */
    private List<CallNumber_RealTimeBase> RealTimeBase;//实时叫号信息

    public String getAlreadyExamine() {
        return alreadyExamine;
    }

    public void setAlreadyExamine(String alreadyExamine) {
        this.alreadyExamine = alreadyExamine;
    }

    public String getNotExamine() {
        return notExamine;
    }

    public void setNotExamine(String notExamine) {
        this.notExamine = notExamine;
    }

    public String getMedicalExamine() {
        return medicalExamine;
    }

    public void setMedicalExamine(String medicalExamine) {
        this.medicalExamine = medicalExamine;
    }

    public String getDiagnosisExamine() {
        return diagnosisExamine;
    }

    public void setDiagnosisExamine(String diagnosisExamine) {
        this.diagnosisExamine = diagnosisExamine;
    }

    public List<CallNumber_RealTimeBase> getRealTimeBase() {
        return RealTimeBase;
    }

    public void setRealTimeBase(List<CallNumber_RealTimeBase> realTimeBase) {
        RealTimeBase = realTimeBase;
    }

    private String DeptName;
    private String DoctorName;

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    /**
     * Only the four counts and the list appear in the output; DeptName and DoctorName are not
     * printed.
     */
    @Override
    public String toString() {
        return "CallNumber{" +
                "alreadyExamine='" + alreadyExamine + '\'' +
                ", notExamine='" + notExamine + '\'' +
                ", medicalExamine='" + medicalExamine + '\'' +
                ", diagnosisExamine='" + diagnosisExamine + '\'' +
                ", RealTimeBase=" + RealTimeBase +
                '}';
    }
}
