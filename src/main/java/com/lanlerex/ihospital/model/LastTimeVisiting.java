/*
 * Stores one record as 48 String fields covering reservation, patient, department, doctor,
 * schedule, payment and status values, each with a plain getter and setter. Nothing here converts
 * or checks a value. Fees, amounts, dates, times and statuses stay as text, so callers parse them
 * themselves and must handle null, because every field starts out null. toString prints every
 * field in declaration order, which makes it a full dump of the record. Unlike
 * HospitalizationRegisterListBean, it does not implement Serializable, so Java object
 * serialization rejects it.
 */
package com.lanlerex.ihospital.model;

public class LastTimeVisiting {
    /**
     * Underscored field names carry into the accessor names unchanged, for example
     * getReservation_id and setReservation_id.
     */
    private String reservation_id;
    /**
     * Plain text with no enum or range check, so any string, including null or an empty string, is
     * stored as given.
     */
    private String ampm;
    private String schedule_id;
    private String user_id;
    private String phone;
    private String patient_id;
    private String patient_name;
    private String patient_idcard;
    private String clinicType;
    private String deptType_id;
    private String deptName;
    private String deptSn;
    private String dept_id;
    private String doctorName;
    private String doctorSn;
    private String empTitName;
    /**
     * A String, so no arithmetic happens here. A value such as "12.50" has to be parsed by the
     * caller, and that parse fails on null or non-numeric text.
     */
    private String registerFee;
    private String submitDate;

    /**
     * This field and the other capitalized ones are set through parameters whose first letter is
     * lower case. The setters can therefore assign by bare name without this.
     */
    private String VisitsDate;
    private String VisitingTime;
    private String SequenceNumber;
    private String OneDimensionalCode;
    private String PlaceOfVisit;
    /**
     * The getter and setter use this exact spelling, getReserverStauts and setReserverStauts, so
     * renaming the field alone leaves the accessors' names unchanged.
     */
    private String reserverStauts;
    private String searchCode;
    private String out_trade_no;
    private String PaymentOrderNumber;

    private String PaymentAccount;
    private String PaymentMethod;
    /**
     * Stored as text just like registerFee. Nothing here checks it against registerFee or any
     * payment field.
     */
    private String AmountMoney;
    private String CardType;
    private String fee_status;
    private String number_status;
    private String Address;
    private String gh_record_sn;
    private String trade_status;

    private String order_no;
    private String AppType;
    private String ReqType;
    private String Times;
    private String CheckOuts;
    private String payStatus;
    /**
     * Neither timestamp is updated by any setter here, so they change only when set explicitly.
     */
    private String created_at;
    private String updated_at;
    /**
     * Kept separately from submitDate and not derived from it, so the two can disagree if only one
     * is set.
     */
    private String submitDate_text;

    /**
     * Like submitDate_text, it is independent of VisitsDate. week_day is not computed from
     * VisitsDate either.
     */
    private String VisitsDate_text;
    private String week_day;
    private String picture;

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
     * Java names are case-sensitive, so VisitsDate is the field and visitsDate is the parameter.
     * If the parameter were renamed to VisitsDate, this line would assign the parameter to itself
     * and leave the field unchanged. The same applies to every capitalized field's setter.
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

    public String getPaymentOrderNumber() {
        return PaymentOrderNumber;
    }

    public void setPaymentOrderNumber(String paymentOrderNumber) {
        PaymentOrderNumber = paymentOrderNumber;
    }

    public String getPaymentAccount() {
        return PaymentAccount;
    }

    public void setPaymentAccount(String paymentAccount) {
        PaymentAccount = paymentAccount;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getAmountMoney() {
        return AmountMoney;
    }

    public void setAmountMoney(String amountMoney) {
        AmountMoney = amountMoney;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getFee_status() {
        return fee_status;
    }

    public void setFee_status(String fee_status) {
        this.fee_status = fee_status;
    }

    public String getNumber_status() {
        return number_status;
    }

    public void setNumber_status(String number_status) {
        this.number_status = number_status;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getGh_record_sn() {
        return gh_record_sn;
    }

    public void setGh_record_sn(String gh_record_sn) {
        this.gh_record_sn = gh_record_sn;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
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

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        // Every string is quoted and unset fields print as 'null'. A record with only ampm set to
        // "AM" starts LastTimeVisiting{reservation_id='null', ampm='AM', … and then continues
        // through all 48 fields.
        return "LastTimeVisiting{" +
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
                ", PaymentOrderNumber='" + PaymentOrderNumber + '\'' +
                ", PaymentAccount='" + PaymentAccount + '\'' +
                ", PaymentMethod='" + PaymentMethod + '\'' +
                ", AmountMoney='" + AmountMoney + '\'' +
                ", CardType='" + CardType + '\'' +
                ", fee_status='" + fee_status + '\'' +
                ", number_status='" + number_status + '\'' +
                ", Address='" + Address + '\'' +
                ", gh_record_sn='" + gh_record_sn + '\'' +
                ", trade_status='" + trade_status + '\'' +
                ", order_no='" + order_no + '\'' +
                ", AppType='" + AppType + '\'' +
                ", ReqType='" + ReqType + '\'' +
                ", Times='" + Times + '\'' +
                ", CheckOuts='" + CheckOuts + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", submitDate_text='" + submitDate_text + '\'' +
                ", VisitsDate_text='" + VisitsDate_text + '\'' +
                ", week_day='" + week_day + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
