/*
 * Carries one schedule entry for a doctor as a flat set of scheduling, department, fee, date, card
 * and insurance-related values. Every field is a String with plain getters and setters and no
 * validation, so counts, fees and flags must be parsed by callers. The class implements
 * Serializable, so instances can be written and read with Java serialization, and DoctorWorkTime
 * holds lists of these records.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and data serialized before such a change fails to deserialize
 * afterwards.
 */
public class DoctorWorkTime_workInfor implements Serializable {

    private String schedule_id;
    private String clinicType;
    private String dept_id;
    private String deptName;
    private String deptSn;
    private String doctorName;
    private String doctorSn;
    private String empTitName;
    /**
     * registerFee is a String, so a fee such as "10.00" must be parsed before any arithmetic. Null
     * must also be handled, because nothing here sets a default.
     */
    private String registerFee;
    private String requestDate;
    private String specializes;
    private String ampm;
    /**
     * admitNum and reserveNum are Strings too, so comparing them needs parsing first; as text,
     * "10" compares lower than "9".
     */
    private String admitNum;
    private String reserveNum;
    private String CardCode;
    private String CardType;
    private String requestDate_text;
    /**
     * Repeats the week_day that DoctorWorkTime also stores for the whole day, and nothing keeps
     * the two values equal.
     */
    private String week_day;
    private String RegisterDeptCode;
    /**
     * StartDateVisits and EndDateVisits are independent Strings, and nothing here checks that the
     * start comes before the end.
     */
    private String StartDateVisits;
    private String EndDateVisits;
    private String ReqType;
    private String GroupSn; //医保科别代码
    private String GroupName; //	医保科别名称
    private String Haobie;//医保门诊分类代码
    private String deptType_id;//住院科室唯一标识
    /**
     * The flag is a String, so tests must compare against the text with equals rather than ==, and
     * a null value matches neither state.
     */
    private String isOverdue;//0未过期，1已过期

    /**
     * Separate from specializes above; the two are stored and printed independently.
     */
    private String speialist;//特长


    public String getSpeialist() {
        return speialist;
    }

    public void setSpeialist(String speialist) {
        this.speialist = speialist;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptSn() {
        return deptSn;
    }

    public void setDeptSn(String deptSn) {
        this.deptSn = deptSn;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorSn() {
        return doctorSn;
    }

    public void setDoctorSn(String doctorSn) {
        this.doctorSn = doctorSn;
    }

    public String getEmpTitName() {
        return empTitName;
    }

    public void setEmpTitName(String empTitName) {
        this.empTitName = empTitName;
    }

    public String getRegisterFee() {
        return registerFee;
    }

    public void setRegisterFee(String registerFee) {
        this.registerFee = registerFee;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getSpecializes() {
        return specializes;
    }

    public void setSpecializes(String specializes) {
        this.specializes = specializes;
    }

    public String getAmpm() {
        return ampm;
    }

    public void setAmpm(String ampm) {
        this.ampm = ampm;
    }

    public String getAdmitNum() {
        return admitNum;
    }

    public void setAdmitNum(String admitNum) {
        this.admitNum = admitNum;
    }

    public String getReserveNum() {
        return reserveNum;
    }

    public void setReserveNum(String reserveNum) {
        this.reserveNum = reserveNum;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String CardCode) {
        this.CardCode = CardCode;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getRequestDate_text() {
        return requestDate_text;
    }

    public void setRequestDate_text(String requestDate_text) {
        this.requestDate_text = requestDate_text;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public String getRegisterDeptCode() {
        return RegisterDeptCode;
    }

    public void setRegisterDeptCode(String RegisterDeptCode) {
        this.RegisterDeptCode = RegisterDeptCode;
    }

    public String getStartDateVisits() {
        return StartDateVisits;
    }

    public void setStartDateVisits(String StartDateVisits) {
        this.StartDateVisits = StartDateVisits;
    }

    public String getEndDateVisits() {
        return EndDateVisits;
    }

    public void setEndDateVisits(String EndDateVisits) {
        this.EndDateVisits = EndDateVisits;
    }

    public String getReqType() {
        return ReqType;
    }

    public void setReqType(String ReqType) {
        this.ReqType = ReqType;
    }

    public String getGroupSn() {
        return GroupSn;
    }

    /**
     * The parameter groupSn differs from the field GroupSn only in case, so the bare name GroupSn
     * on the left resolves to the field and the assignment works without this. The same holds for
     * setGroupName and setHaobie.
     */
    public void setGroupSn(String groupSn) {
        GroupSn = groupSn;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getHaobie() {
        return Haobie;
    }

    public void setHaobie(String haobie) {
        Haobie = haobie;
    }

    public String getDeptType_id() {
        return deptType_id;
    }

    public void setDeptType_id(String deptType_id) {
        this.deptType_id = deptType_id;
    }

    /**
     * Prints every field in single quotes, ending with isOverdue and speialist, so a null appears
     * as 'null'. Because CardCode and CardType are included, the output carries whatever card data
     * was set.
     */
    @Override
    public String toString() {
        return "DoctorWorkTime_workInfor{" +
                "schedule_id='" + schedule_id + '\'' +
                ", clinicType='" + clinicType + '\'' +
                ", dept_id='" + dept_id + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptSn='" + deptSn + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", doctorSn='" + doctorSn + '\'' +
                ", empTitName='" + empTitName + '\'' +
                ", registerFee='" + registerFee + '\'' +
                ", requestDate='" + requestDate + '\'' +
                ", specializes='" + specializes + '\'' +
                ", ampm='" + ampm + '\'' +
                ", admitNum='" + admitNum + '\'' +
                ", reserveNum='" + reserveNum + '\'' +
                ", CardCode='" + CardCode + '\'' +
                ", CardType='" + CardType + '\'' +
                ", requestDate_text='" + requestDate_text + '\'' +
                ", week_day='" + week_day + '\'' +
                ", RegisterDeptCode='" + RegisterDeptCode + '\'' +
                ", StartDateVisits='" + StartDateVisits + '\'' +
                ", EndDateVisits='" + EndDateVisits + '\'' +
                ", ReqType='" + ReqType + '\'' +
                ", GroupSn='" + GroupSn + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", Haobie='" + Haobie + '\'' +
                ", deptType_id='" + deptType_id + '\'' +
                ", isOverdue='" + isOverdue + '\'' +
                ", speialist='" + speialist + '\'' +
                '}';
    }
}
