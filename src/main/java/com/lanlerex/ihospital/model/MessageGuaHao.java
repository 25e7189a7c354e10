/*
 * Carries one booking record, all 36 fields as strings, between Android components through a
 * Parcel. writeToParcel flattens the fields in a fixed sequence. The protected Parcel constructor,
 * reached only through CREATOR, reads them back in that same sequence. A Parcel holds no field
 * names, so that shared order is the only link between writing and reading. Everything else is
 * getters, setters and a toString of every field.
 */
package com.lanlerex.ihospital.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable, so instances can be put into an Intent or Bundle and rebuilt on the other
 * side by the platform through CREATOR.
 */
public class MessageGuaHao implements Parcelable{

    /**
     * Every field is a String, including fees, dates and numbers, and none is parsed or checked.
     * The order of the fields here does not matter to parceling. Only the order used in
     * writeToParcel and the Parcel constructor does.
     */
    private String reservation_id;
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
    private String registerFee;
    private String submitDate;
    /**
     * Capitalized fields such as this one have setters with lower-case parameters. That is why
     * those setters assign without "this", while the snake_case ones need it.
     */
    private String VisitsDate;
    private String VisitingTime;
    private String SequenceNumber;
    private String OneDimensionalCode;
    private String PlaceOfVisit;
    private String reserverStauts;
    private String searchCode;
    private String out_trade_no;
    private String order_no;
    private String AppType;
    private String ReqType;
    private String Times;
    private String CheckOuts;
    private String created_at;
    private String updated_at;
    /**
     * These three text fields sit next to the raw date fields but are set on their own. Nothing in
     * this class derives them from submitDate or VisitsDate, so changing a date leaves its text
     * unchanged.
     */
    private String submitDate_text;
    private String VisitsDate_text;
    private String week_day;

    /**
     * Joins every one of the 36 fields, phone and patient_idcard included. A null field appears as
     * 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "MessageGuaHao{" +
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

    /**
     * Leaves every field null. Callers fill the object through the setters before using or
     * parceling it.
     */
    public MessageGuaHao() {
    }

    /**
     * Reads exactly 36 strings in the order writeToParcel writes them. If the writer gained a
     * field after ampm that this reader lacked, ampm would still be right but schedule_id would
     * receive that new value, and every later field would shift by one. Any change must touch both
     * methods at the same position.
     */
    protected MessageGuaHao(Parcel in) {
        reservation_id = in.readString();
        ampm = in.readString();
        schedule_id = in.readString();
        user_id = in.readString();
        phone = in.readString();
        patient_id = in.readString();
        patient_name = in.readString();
        patient_idcard = in.readString();
        clinicType = in.readString();
        deptType_id = in.readString();
        deptName = in.readString();
        deptSn = in.readString();
        dept_id = in.readString();
        doctorName = in.readString();
        doctorSn = in.readString();
        empTitName = in.readString();
        registerFee = in.readString();
        submitDate = in.readString();
        VisitsDate = in.readString();
        VisitingTime = in.readString();
        SequenceNumber = in.readString();
        OneDimensionalCode = in.readString();
        PlaceOfVisit = in.readString();
        reserverStauts = in.readString();
        searchCode = in.readString();
        out_trade_no = in.readString();
        order_no = in.readString();
        AppType = in.readString();
        ReqType = in.readString();
        Times = in.readString();
        CheckOuts = in.readString();
        created_at = in.readString();
        updated_at = in.readString();
        submitDate_text = in.readString();
        VisitsDate_text = in.readString();
        week_day = in.readString();
    }

    /**
     * The platform finds this public static field by the name CREATOR to rebuild instances.
     * Renaming it, or making it non-static, stops unparceling of this type.
     */
    public static final Creator<MessageGuaHao> CREATOR = new Creator<MessageGuaHao>() {
        @Override
        public MessageGuaHao createFromParcel(Parcel in) {
            // Hands off to the protected constructor, so the read order is defined in one place.
            return new MessageGuaHao(in);
        }

        @Override
        public MessageGuaHao[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the platform to fill
            // when it reads a list or array of these.
            return new MessageGuaHao[size];
        }
    };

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

    /**
     * Getter and setter keep the field's spelling, so callers must use "Stauts". The value is
     * returned as stored and never interpreted.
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

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field as a string, and the flags argument is not used. Parcel.writeString
     * accepts null and readString gives null back, so a null field survives the round trip as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reservation_id);
        dest.writeString(ampm);
        dest.writeString(schedule_id);
        dest.writeString(user_id);
        dest.writeString(phone);
        dest.writeString(patient_id);
        dest.writeString(patient_name);
        dest.writeString(patient_idcard);
        dest.writeString(clinicType);
        dest.writeString(deptType_id);
        dest.writeString(deptName);
        dest.writeString(deptSn);
        dest.writeString(dept_id);
        dest.writeString(doctorName);
        dest.writeString(doctorSn);
        dest.writeString(empTitName);
        dest.writeString(registerFee);
        dest.writeString(submitDate);
        dest.writeString(VisitsDate);
        dest.writeString(VisitingTime);
        dest.writeString(SequenceNumber);
        dest.writeString(OneDimensionalCode);
        dest.writeString(PlaceOfVisit);
        dest.writeString(reserverStauts);
        dest.writeString(searchCode);
        dest.writeString(out_trade_no);
        dest.writeString(order_no);
        dest.writeString(AppType);
        dest.writeString(ReqType);
        dest.writeString(Times);
        dest.writeString(CheckOuts);
        dest.writeString(created_at);
        dest.writeString(updated_at);
        dest.writeString(submitDate_text);
        dest.writeString(VisitsDate_text);
        // week_day is written last, and the constructor reads it last. Any new field placed after
        // it must be read after it as well.
        dest.writeString(week_day);
    }
}
