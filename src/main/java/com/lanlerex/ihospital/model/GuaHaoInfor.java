/*
 * Holds one appointment record as a flat set of String properties, each with a plain getter and
 * setter and no logic between them. Nothing is checked or converted: fees, dates, times and ids go
 * in and come out as the exact text given, and a field that is never set stays null. No setter
 * touches any other field, so paired values such as a date and its display text agree only if the
 * caller sets both. The class is Serializable, so a whole record can be handed on through Java
 * serialization, and toString prints every field for debug output.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or renaming a field changes it, and copies written before the change will not
 * read back.
 */
public class GuaHaoInfor implements Serializable {
    /**
     * Every field is a String with no initial value, so a fresh instance has all of them null
     * until a setter runs; snake_case, camelCase and capitalised names are mixed, and any mapping
     * to outside data by name must use each spelling exactly as declared.
     */
    private String reservation_id;//预约单id
    private String ampm;//上下午标记
    private String schedule_id;//日程id
    private String user_id;//用户id
    private String phone;//手机号
    private String patient_id;//病人id
    private String patient_name;//病人姓名（挂号人）
    private String patient_idcard;//病人身份证号
    private String clinicType;//就诊类型
    private String deptName;//科室名称
    private String deptSn;//科室码
    private String dept_id;//科室id
    private String doctorName;//医生姓名
    private String doctorSn;//医生码
    private String empTitName;//医生职称
    /**
     * The fee is kept as text, so any arithmetic needs parsing by the caller, and a value such as
     * "12.50" keeps whatever format it arrived in.
     */
    private String registerFee;//挂号费
    private String submitDate;//提交时间
    /**
     * VisitsDate, VisitingTime, SequenceNumber, VisitsDate_text and PlaceOfVisit start with a
     * capital letter while their accessors use the usual bean form, so a tool that maps by field
     * name sees VisitsDate and one that maps by getter sees visitsDate.
     */
    private String VisitsDate;//就诊日期
    private String VisitingTime;//就诊时间
    private String SequenceNumber;//号序
    private String reserverStauts;//预约单状态
    private String searchCode;//查询码
    /**
     * out_trade_no and order_no are two separate order numbers held side by side; the class keeps
     * no link between them and neither is derived from the other.
     */
    private String out_trade_no;//订单号（自己系统）
    private String order_no;//支付宝订单号
    private String created_at;//创建时间
    private String updated_at;//修改时间
    /**
     * submitDate and submitDate_text, like VisitsDate and VisitsDate_text below, are independent
     * fields; setting one leaves the other unchanged.
     */
    private String submitDate_text;//交易时间
    private String VisitsDate_text;//就诊日期显示
    private String PlaceOfVisit;//就诊地点

    public String getReservation_id() {
        return reservation_id;
    }

    public void setReservation_id(String reservation_id) {
        this.reservation_id = reservation_id;
    }

    public String getAmpm() {
        return ampm;
    }

    public void setAmpm(String ampm) {
        this.ampm = ampm;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_idcard() {
        return patient_idcard;
    }

    public void setPatient_idcard(String patient_idcard) {
        this.patient_idcard = patient_idcard;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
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

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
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

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getVisitsDate() {
        return VisitsDate;
    }

    /**
     * The parameter is lower-case and the field capitalised, so the bare assignment reaches the
     * field without this; renaming the parameter to match the field would turn it into a
     * self-assignment that leaves the field unchanged.
     */
    public void setVisitsDate(String visitsDate) {
        VisitsDate = visitsDate;
    }

    public String getVisitingTime() {
        return VisitingTime;
    }

    public void setVisitingTime(String visitingTime) {
        VisitingTime = visitingTime;
    }

    public String getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }

    /**
     * reserverStauts is used as written in the field, getter and setter names, so callers and any
     * name-based mapping must use that same spelling.
     */
    public String getReserverStauts() {
        return reserverStauts;
    }

    public void setReserverStauts(String reserverStauts) {
        this.reserverStauts = reserverStauts;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getSubmitDate_text() {
        return submitDate_text;
    }

    public void setSubmitDate_text(String submitDate_text) {
        this.submitDate_text = submitDate_text;
    }

    public String getVisitsDate_text() {
        return VisitsDate_text;
    }

    public void setVisitsDate_text(String visitsDate_text) {
        VisitsDate_text = visitsDate_text;
    }

    public String getPlaceOfVisit() {
        return PlaceOfVisit;
    }

    public void setPlaceOfVisit(String placeOfVisit) {
        PlaceOfVisit = placeOfVisit;
    }

    @Override
    public String toString() {
        // Fields are printed in declaration order, each wrapped in single quotes; a null field is
        // concatenated as the text null, so an unset phone prints phone='null', which cannot be
        // told apart from a phone set to the string "null". The output also carries the phone and
        // patient_idcard values wherever it is logged.
        return "GuaHaoInfor{" +
                "reservation_id='" + reservation_id + '\'' +
                ", ampm='" + ampm + '\'' +
                ", schedule_id='" + schedule_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", phone='" + phone + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", patient_idcard='" + patient_idcard + '\'' +
                ", clinicType='" + clinicType + '\'' +
                ", deptName='" + deptName + '\'' +
                ", deptSn='" + deptSn + '\'' +
                ", dept_id='" + dept_id + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", doctorSn='" + doctorSn + '\'' +
                ", empTitName='" + empTitName + '\'' +
                ", registerFee='" + registerFee + '\'' +
                ", submitDate='" + submitDate + '\'' +
                ", VisitsDate='" + VisitsDate + '\'' +
                ", VisitingTime='" + VisitingTime + '\'' +
                ", SequenceNumber='" + SequenceNumber + '\'' +
                ", reserverStauts='" + reserverStauts + '\'' +
                ", searchCode='" + searchCode + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", order_no='" + order_no + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", submitDate_text='" + submitDate_text + '\'' +
                ", VisitsDate_text='" + VisitsDate_text + '\'' +
                ", PlaceOfVisit='" + PlaceOfVisit + '\'' +
                '}';
    }
}
