/*
 * Carries one row of the real-time call information that CallNumber keeps in its RealTimeBase
 * list. Every field is a String with a plain getter and setter, so no field is parsed, checked or
 * defaulted here, and toString joins all nine into one line of text.
 */
package com.lanlerex.ihospital.model;

public class CallNumber_RealTimeBase {

    /**
     * Fields with capitalised names (PatientID, Times, DeptCode, Room) are assigned in their
     * setters without this., which works because each parameter name differs from its field in
     * case.
     */
    private String PatientID;
    private String Times;
    private String DeptCode;
    private String ghSequence;
    private String identifyFlag;
    /**
     * visitFlag, like identifyFlag, is kept as text, so callers compare it as a string rather than
     * as a boolean.
     */
    private String visitFlag;
    private String serialNumber;
    private String ghRecordSn;
    private String Room;

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String times) {
        Times = times;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getGhSequence() {
        return ghSequence;
    }

    public void setGhSequence(String ghSequence) {
        this.ghSequence = ghSequence;
    }

    public String getIdentifyFlag() {
        return identifyFlag;
    }

    public void setIdentifyFlag(String identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public String getVisitFlag() {
        return visitFlag;
    }

    public void setVisitFlag(String visitFlag) {
        this.visitFlag = visitFlag;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getGhRecordSn() {
        return ghRecordSn;
    }

    public void setGhRecordSn(String ghRecordSn) {
        this.ghRecordSn = ghRecordSn;
    }

    /**
     * Values are concatenated as they are, so a null field shows up as the text null.
     */
    @Override
    public String toString() {
        return "CallNumber_RealTimeBase{" +
                "PatientID='" + PatientID + '\'' +
                ", Times='" + Times + '\'' +
                ", DeptCode='" + DeptCode + '\'' +
                ", ghSequence='" + ghSequence + '\'' +
                ", identifyFlag='" + identifyFlag + '\'' +
                ", visitFlag=" + visitFlag +
                ", serialNumber='" + serialNumber + '\'' +
                ", ghRecordSn='" + ghRecordSn + '\'' +
                ", Room='" + Room + '\'' +
                '}';
    }
}
