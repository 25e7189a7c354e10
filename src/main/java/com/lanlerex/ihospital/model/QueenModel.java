/*
 * Carries one appointment booking as plain strings: who booked it and for which patient, the
 * department, doctor and schedule slot it belongs to, the visit date, time, place and queue
 * number, the booking status, and the payment order numbers with their returned values. Each
 * private field has a matching getter and setter that store and return the reference as given,
 * with no check, trimming or conversion, so null and empty strings pass through unchanged. No
 * field is computed from another, and no method relies on another having run first. toString joins
 * the private fields into one readable line.
 */
package com.lanlerex.ihospital.model;

/**
 * @包名 com.lanlerex.ihospital.model
 */
public class QueenModel {
    /**
     * The only public field and the only one given an initial value, so a new instance reads an
     * empty string here but null in every other field until its setter runs. It has no getter or
     * setter, so tools that find properties through accessors do not see it, and toString leaves
     * it out.
     */
    public String ReservationCode = "";//二维码
    /**
     * Ids, fees, dates and numbers are all held as text and the class never parses them, so a fee
     * has to be converted by the caller before any arithmetic, and comparing dates as strings only
     * orders them correctly when they share one fixed-width format.
     */
    private String reservation_id;//预约记录的唯一ID
    private String ampm;//挂号区别标记
    private String schedule_id;//排班记录ID
    private String user_id;//用户的ID
    private String phone;//用户手机
    private String patient_id;//就诊id
    private String patient_name;//就诊人名称
    private String patient_idcard;//就诊人身份证
    private String clinicType;//门诊类型
    private String deptType_id;//科室类型ID
    private String deptName;//科室名称
    private String deptSn;//门诊部usersn
    private String dept_id;//科室id
    private String doctorName;//医生名称
    private String doctorSn;//医生usersn
    private String empTitName;//医生职称名称
    private String registerFee;//挂号费用
    /**
     * The booked date here and VisitsDate below are separate fields; setting one never changes the
     * other, and neither is checked against the slot that schedule_id points to.
     */
    private String submitDate;//预约就诊日期
    private String VisitsDate;//就诊的日期
    private String VisitingTime;//就诊时间
    private String SequenceNumber;//就诊号码
    private String OneDimensionalCode;//就诊单号
    private String PlaceOfVisit;//就诊地址
    private String reserverStauts;//预约状态

    private String searchCode;



    /**
     * out_trade_no, order_no and CheckOuts are stored independently; the class keeps no link
     * between them, so each must be set on its own.
     */
    private String out_trade_no;//商户订单号
    private String order_no;//中信返回订单
    private String AppType;
    private String ReqType;//请求信息类型
    private String Times;//时段
    private String CheckOuts;//中信返回值
    /**
     * Creation and update stamps are not filled in by this class; they hold whatever a setter last
     * received, or null.
     */
    private String created_at;
    private String updated_at;
    /**
     * The _text fields and week_day are separate values, not formatted copies: changing submitDate
     * or VisitsDate leaves submitDate_text, VisitsDate_text and week_day as they were, so a caller
     * must set each pair together to keep them consistent.
     */
    private String submitDate_text;
    private String VisitsDate_text;
    private String week_day;//本周几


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

    public String getDeptType_id() {
        return deptType_id;
    }

    public void setDeptType_id(String deptType_id) {
        this.deptType_id = deptType_id;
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
     * Assigns without this because the field VisitsDate and the parameter visitsDate differ in
     * case; a parameter renamed to match the field would shadow it, the line would assign the
     * parameter to itself and the field would stay null. The same holds for the other setters of
     * capitalised fields below.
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

    public String getOneDimensionalCode() {
        return OneDimensionalCode;
    }

    public void setOneDimensionalCode(String oneDimensionalCode) {
        OneDimensionalCode = oneDimensionalCode;
    }

    public String getPlaceOfVisit() {
        return PlaceOfVisit;
    }

    public void setPlaceOfVisit(String placeOfVisit) {
        PlaceOfVisit = placeOfVisit;
    }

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

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public String getReqType() {
        return ReqType;
    }

    public void setReqType(String reqType) {
        ReqType = reqType;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String times) {
        Times = times;
    }

    public String getCheckOuts() {
        return CheckOuts;
    }

    public void setCheckOuts(String checkOuts) {
        CheckOuts = checkOuts;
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

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    @Override
    public String toString() {
        // Lists the private fields as name='value' pairs in declaration order, leaving out
        // ReservationCode. String concatenation turns a null field into the text null, so an unset
        // ampm prints as ampm='null', which looks the same as a field holding the literal string
        // "null".
        return "QueenModel{" +
                "reservation_id='" + reservation_id + '\'' +
                ", ampm='" + ampm + '\'' +
                ", schedule_id='" + schedule_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", phone='" + phone + '\'' +
                ", patient_id='" + patient_id + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", patient_idcard='" + patient_idcard + '\'' +
                ", clinicType='" + clinicType + '\'' +
                ", deptType_id='" + deptType_id + '\'' +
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
                ", OneDimensionalCode='" + OneDimensionalCode + '\'' +
                ", PlaceOfVisit='" + PlaceOfVisit + '\'' +
                ", reserverStauts='" + reserverStauts + '\'' +
                ", searchCode='" + searchCode + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", order_no='" + order_no + '\'' +
                ", AppType='" + AppType + '\'' +
                ", ReqType='" + ReqType + '\'' +
                ", Times='" + Times + '\'' +
                ", CheckOuts='" + CheckOuts + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", submitDate_text='" + submitDate_text + '\'' +
                ", VisitsDate_text='" + VisitsDate_text + '\'' +
                ", week_day='" + week_day + '\'' +
                '}';
    }
}
