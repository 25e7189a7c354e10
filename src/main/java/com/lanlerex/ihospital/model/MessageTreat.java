/*
 * Holds one record of two dozen text fields: order and payment details, charge figures, a ticket,
 * patient identifiers, several underscore-named ids and timestamps, and a pay status. The class
 * has no logic beyond storing and returning these values. A record is built either all at once
 * through the full constructor, or empty and then filled through the setters, and each getter
 * returns whatever was last stored. Every value is a String, including money amounts and dates, so
 * nothing here parses, formats or validates them and callers must convert them. toString renders
 * every field for logging or debugging.
 */
package com.lanlerex.ihospital.model;

public class MessageTreat {

    private String OrderNo;
    private String PaymentMethod;
    private String PaymentAccount;
    private String PaymentOrderNumber;
    private String submitDate;
    private String VisitingTime;
    private String MedicalInsuranceLevel;
    /**
     * AmountMoney, ChargeAmount and ChargePrice are kept as plain text and nothing here relates
     * them, so a caller that needs a total must parse the values and compute it.
     */
    private String AmountMoney;
    private String ChargeAmount;
    private String ChargePrice;
    private String Specification;
    private String TicketContent;
    private String TicketType;
    private String TicketID;
    private String PatientType;
    private String MedicalCard;
    private String PatientID;
    /**
     * The lowercase, underscore-named fields from user_id down to created_at are stored and
     * returned unchanged like the rest, and no code here fills them in or updates the timestamps.
     */
    private String user_id;
    private String _id;
    private String __v;
    private String deleted_at;
    private String updated_at;
    private String created_at;
    private String payStauts;

    /**
     * Assigns all 24 arguments by position to the fields of the same name. Every parameter is a
     * String, so passing two in the wrong order still compiles and silently stores values in the
     * wrong fields. Callers must follow this exact sequence, which ends with payStauts.
     */
    public MessageTreat(String OrderNo, String PaymentMethod, String PaymentAccount, String PaymentOrderNumber,String submitDate, String VisitingTime, String MedicalInsuranceLevel, String AmountMoney,String ChargeAmount, String ChargePrice, String Specification, String TicketContent, String TicketType, String TicketID, String PatientType, String MedicalCard, String PatientID,String user_id, String _id, String __v, String deleted_at, String updated_at, String created_at,String payStauts) {
        this.OrderNo = OrderNo;
        this.PaymentMethod = PaymentMethod;
        this.PaymentAccount = PaymentAccount;
        this.PaymentOrderNumber = PaymentOrderNumber;
        this.submitDate=submitDate;
        this.VisitingTime = VisitingTime;
        this.MedicalInsuranceLevel = MedicalInsuranceLevel;
        this.AmountMoney = AmountMoney;
        this.ChargeAmount = ChargeAmount;
        this.ChargePrice = ChargePrice;
        this.Specification = Specification;
        this.TicketContent = TicketContent;
        this.TicketType = TicketType;
        this.TicketID = TicketID;
        this.PatientType = PatientType;
        this.MedicalCard = MedicalCard;
        this.PatientID = PatientID;
        this.user_id = user_id;
        this._id = _id;
        this.__v = __v;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.created_at = created_at;
        this.payStauts = payStauts;
    }

    /**
     * Leaves every field null, for use with the setters when values arrive one at a time.
     */
    public MessageTreat() {
    }

    public String getOrderNo() {
        return OrderNo;
    }

    /**
     * The parameter orderNo differs from the field OrderNo only in case, so this bare assignment
     * writes the field. Renaming the parameter to OrderNo would make it assign to itself and leave
     * the field unchanged, and the same holds for every setter below that omits this.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getPaymentAccount() {
        return PaymentAccount;
    }

    public void setPaymentAccount(String paymentAccount) {
        PaymentAccount = paymentAccount;
    }

    public String getPaymentOrderNumber() {
        return PaymentOrderNumber;
    }

    public void setPaymentOrderNumber(String paymentOrderNumber) {
        PaymentOrderNumber = paymentOrderNumber;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    /**
     * Unlike the capitalised fields, submitDate shares its name with the parameter, so this. is
     * needed to reach the field.
     */
    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getVisitingTime() {
        return VisitingTime;
    }

    public void setVisitingTime(String visitingTime) {
        VisitingTime = visitingTime;
    }

    public String getMedicalInsuranceLevel() {
        return MedicalInsuranceLevel;
    }

    public void setMedicalInsuranceLevel(String medicalInsuranceLevel) {
        MedicalInsuranceLevel = medicalInsuranceLevel;
    }

    public String getAmountMoney() {
        return AmountMoney;
    }

    public void setAmountMoney(String amountMoney) {
        AmountMoney = amountMoney;
    }

    public String getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    public String getChargePrice() {
        return ChargePrice;
    }

    public void setChargePrice(String chargePrice) {
        ChargePrice = chargePrice;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getTicketContent() {
        return TicketContent;
    }

    public void setTicketContent(String ticketContent) {
        TicketContent = ticketContent;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getPatientType() {
        return PatientType;
    }

    public void setPatientType(String patientType) {
        PatientType = patientType;
    }

    public String getMedicalCard() {
        return MedicalCard;
    }

    public void setMedicalCard(String medicalCard) {
        MedicalCard = medicalCard;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get__v() {
        return __v;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPayStauts() {
        return payStauts;
    }

    /**
     * Behaves like the other setters, written on one line. The field keeps the spelling payStauts,
     * which the getter, the constructor and toString also use.
     */
    public void setPayStauts(String payStauts){this.payStauts=payStauts; }

    @Override
    public String toString() {
        // Concatenates each field as name='value' in declaration order. A null field prints as the
        // text null inside the quotes: a record from the no-arg constructor shows OrderNo='null',
        // so an unset field looks the same as one holding the literal string "null".
        return "MessageTreat{" +
                "OrderNo='" + OrderNo + '\'' +
                ", PaymentMethod='" + PaymentMethod + '\'' +
                ", PaymentAccount='" + PaymentAccount + '\'' +
                ", PaymentOrderNumber='" + PaymentOrderNumber + '\'' +
                ", submitDate='" + submitDate + '\'' +
                ", VisitingTime='" + VisitingTime + '\'' +
                ", MedicalInsuranceLevel='" + MedicalInsuranceLevel + '\'' +
                ", AmountMoney='" + AmountMoney + '\'' +
                ", ChargeAmount='" + ChargeAmount + '\'' +
                ", ChargePrice='" + ChargePrice + '\'' +
                ", Specification='" + Specification + '\'' +
                ", TicketContent='" + TicketContent + '\'' +
                ", TicketType='" + TicketType + '\'' +
                ", TicketID='" + TicketID + '\'' +
                ", PatientType='" + PatientType + '\'' +
                ", MedicalCard='" + MedicalCard + '\'' +
                ", PatientID='" + PatientID + '\'' +
                ", user_id='" + user_id + '\'' +
                ", _id='" + _id + '\'' +
                ", __v='" + __v + '\'' +
                ", deleted_at='" + deleted_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", payStauts='" + payStauts + '\'' +
                '}';
    }

}
