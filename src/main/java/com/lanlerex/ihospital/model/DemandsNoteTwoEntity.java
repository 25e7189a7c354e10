/*
 * Holds a response envelope of a String code, a message and one Data payload. Data carries summary
 * values and a list of Item tickets; each Item holds a list of Items trade records, and each of
 * those links one Outpatient_record. Every leaf value, amounts and flags included, is a String,
 * and no member parses or checks any value, so callers must parse numbers and handle null
 * themselves. The four nested types are non-static inner classes, so each instance is bound to an
 * enclosing DemandsNoteTwoEntity, and code that creates one directly needs an outer instance, as
 * in outer.new Data().
 */
package com.lanlerex.ihospital.model;

import java.util.ArrayList;

public class DemandsNoteTwoEntity {

    /**
     * Kept as a String rather than a number, so any status test by callers must be a string
     * comparison. It stays null until setCode is called.
     */
    private String code;
    /**
     * Only link from the envelope to the payload and null until setData runs, so
     * getData().getDatas() throws a NullPointerException on an entity whose data was never set.
     */
    private Data data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Builds a one-line debug string by concatenation, and null fields print as the text null. The
     * nested Data is rendered through its own toString, so the output grows with every Item and
     * Items below it.
     */
    @Override
    public String toString() {
        return "DemandsNoteTwoEntity{" +
                "code='" + code + '\'' +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Payload of the envelope: summary strings for a user and a visit, plus the ticket list.
     * Because it is an inner class, its instances hold a hidden reference to the
     * DemandsNoteTwoEntity that created them.
     */
    public class Data {

        private String user_id;
        /**
         * The same name also appears in Items, so the payload and each trade record carry their
         * own copy of this value, and nothing here keeps the two in step.
         */
        private String payStauts;
        private String VisitsNumber;
        /**
         * SelfAmount, OtherAmount and MedicalInsurance are plain Strings with no format rule in
         * this class. Summing them, for example "12.50" and "7.50" into 20.00, needs the caller to
         * parse each one and to treat null as absent.
         */
        private String SelfAmount;
        private String OtherAmount;
        private String MedicalInsurance;
        /**
         * The getter hands back this very list and the setter stores the caller's reference, so
         * adding or removing entries through either side changes what this Data holds.
         */
        private ArrayList<Item> datas;

        /**
         * Lists the fields in a different order from their declarations, with datas printed before
         * the three amount fields, so log output should be read by label rather than by position.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "user_id='" + user_id + '\'' +
                    ", payStauts='" + payStauts + '\'' +
                    ", VisitsNumber='" + VisitsNumber + '\'' +
                    ", datas=" + datas +
                    ", SelfAmount='" + SelfAmount + '\'' +
                    ", OtherAmount='" + OtherAmount + '\'' +
                    ", MedicalInsurance='" + MedicalInsurance + '\'' +
                    '}';
        }

        public String getSelfAmount() {
            return SelfAmount;
        }

        public void setSelfAmount(String SelfAmount) {
            this.SelfAmount = SelfAmount;
        }

        public String getOtherAmount() {
            return OtherAmount;
        }

        public void setOtherAmount(String OtherAmount) {
            this.OtherAmount = OtherAmount;
        }

        public String getMedicalInsurance() {
            return MedicalInsurance;
        }

        public void setMedicalInsurance(String MedicalInsurance) {
            this.MedicalInsurance = MedicalInsurance;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPayStauts() {
            return payStauts;
        }

        public void setPayStauts(String payStauts) {
            this.payStauts = payStauts;
        }

        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public void setVisitsNumber(String VisitsNumber) {
            this.VisitsNumber = VisitsNumber;
        }

        public ArrayList<Item> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<Item> datas) {
            this.datas = datas;
        }
    }

    /**
     * One ticket within the payload, pairing a total with department names and the trade records
     * that belong to it.
     */
    public class Item {

        private String TicketID;
        /**
         * total_price has no link to the trade entries; nothing here checks that it equals the sum
         * of their charge_price or AmountMoney values.
         */
        private String total_price;
        /**
         * Department names are a plain list of Strings, stored and returned by reference, and null
         * if never set.
         */
        private ArrayList<String> department;
        /**
         * Trade records of this ticket. getTrade returns the stored list itself, so callers that
         * modify it change this Item, and an unset list comes back as null.
         */
        private ArrayList<Items> trade;

        public String getTicketID() {
            return TicketID;
        }

        public void setTicketID(String TicketID) {
            this.TicketID = TicketID;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public ArrayList<String> getDepartment() {
            return department;
        }

        public void setDepartment(ArrayList<String> department) {
            this.department = department;
        }

        public ArrayList<Items> getTrade() {
            return trade;
        }

        public void setTrade(ArrayList<Items> trade) {
            this.trade = trade;
        }

        /**
         * Renders department and trade through the lists' own toString, so each Items entry and
         * its Outpatient_record appear nested inside the output.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "TicketID='" + TicketID + '\'' +
                    ", total_price='" + total_price + '\'' +
                    ", department=" + department +
                    ", trade=" + trade +
                    '}';
        }
    }

    /**
     * A single trade record under an Item. It repeats TicketID, user_id, VisitsNumber and
     * payStauts, which also appear on Item or Data, and nothing here ties those copies together.
     */
    public class Items {

        private String _id;
        private String TicketID;
        private String trade_id;
        private String tradeType;
        private String user_id;
        private String Date;
        private String charge_price;
        private String submitDate;
        /**
         * Money values such as AmountMoney and charge_price are Strings, so ordering or adding
         * them as text goes wrong, since "100" sorts before "9". They must be parsed first.
         */
        private String AmountMoney;
        private String PaymentMethod;
        private String PaymentAccount;
        private String PaymentOrderNumber;
        private String PatientType;
        private String PatientID;
        private String Charge_no;
        private String VisitsNumber;
        private String CheckOuts;
        private String TicketType;
        /**
         * deleted_at, updated_at and created_at, like Date and submitDate, are raw Strings with no
         * parsing. Comparing two of them as text orders them correctly only if both share the same
         * fixed-width format.
         */
        private String deleted_at;
        private String updated_at;
        private String created_at;
        private String payStauts;
        /**
         * The one nested object of a trade record, null unless setOutpatient_record is called, so
         * callers reading its fields must check it first.
         */
        private Outpatient_record outpatient_record;

        /**
         * Prints all twenty-three fields in declaration order, ending with outpatient_record
         * through its own toString. Because PaymentAccount and PatientID are included, anything
         * that logs this string logs those values as stored.
         */
        @Override
        public String toString() {
            return "Items{" +
                    "_id='" + _id + '\'' +
                    ", TicketID='" + TicketID + '\'' +
                    ", trade_id='" + trade_id + '\'' +
                    ", tradeType='" + tradeType + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", Date='" + Date + '\'' +
                    ", charge_price='" + charge_price + '\'' +
                    ", submitDate='" + submitDate + '\'' +
                    ", AmountMoney='" + AmountMoney + '\'' +
                    ", PaymentMethod='" + PaymentMethod + '\'' +
                    ", PaymentAccount='" + PaymentAccount + '\'' +
                    ", PaymentOrderNumber='" + PaymentOrderNumber + '\'' +
                    ", PatientType='" + PatientType + '\'' +
                    ", PatientID='" + PatientID + '\'' +
                    ", Charge_no='" + Charge_no + '\'' +
                    ", VisitsNumber='" + VisitsNumber + '\'' +
                    ", CheckOuts='" + CheckOuts + '\'' +
                    ", TicketType='" + TicketType + '\'' +
                    ", deleted_at='" + deleted_at + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", payStauts='" + payStauts + '\'' +
                    ", outpatient_record=" + outpatient_record +
                    '}';
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTicketID() {
            return TicketID;
        }

        public void setTicketID(String TicketID) {
            this.TicketID = TicketID;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getCharge_price() {
            return charge_price;
        }

        public void setCharge_price(String charge_price) {
            this.charge_price = charge_price;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getAmountMoney() {
            return AmountMoney;
        }

        public void setAmountMoney(String AmountMoney) {
            this.AmountMoney = AmountMoney;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }

        public String getPaymentAccount() {
            return PaymentAccount;
        }

        public void setPaymentAccount(String PaymentAccount) {
            this.PaymentAccount = PaymentAccount;
        }

        public String getPaymentOrderNumber() {
            return PaymentOrderNumber;
        }

        public void setPaymentOrderNumber(String PaymentOrderNumber) {
            this.PaymentOrderNumber = PaymentOrderNumber;
        }

        public String getPatientType() {
            return PatientType;
        }

        public void setPatientType(String PatientType) {
            this.PatientType = PatientType;
        }

        public String getPatientID() {
            return PatientID;
        }

        public void setPatientID(String PatientID) {
            this.PatientID = PatientID;
        }

        public String getCharge_no() {
            return Charge_no;
        }

        public void setCharge_no(String Charge_no) {
            this.Charge_no = Charge_no;
        }

        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public void setVisitsNumber(String VisitsNumber) {
            this.VisitsNumber = VisitsNumber;
        }

        public String getCheckOuts() {
            return CheckOuts;
        }

        public void setCheckOuts(String CheckOuts) {
            this.CheckOuts = CheckOuts;
        }

        public String getTicketType() {
            return TicketType;
        }

        public void setTicketType(String TicketType) {
            this.TicketType = TicketType;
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

        public void setPayStauts(String payStauts) {
            this.payStauts = payStauts;
        }

        public Outpatient_record getOutpatient_record() {
            return outpatient_record;
        }

        public void setOutpatient_record(Outpatient_record outpatient_record) {
            this.outpatient_record = outpatient_record;
        }
    }

    /**
     * Per-record details attached to one Items entry: department, ticket content, drug and barcode
     * fields, plus ChargeAmount and ChargePrice, each kept as a String.
     */
    public class Outpatient_record {

        private String Caoyao_Fu;
        private String DeptName;
        private String TicketContent;
        private String Ybtype;
        private String DrugStatus;
        private String PbarCode;
        private String Specification;
        private String ChargeAmount;
        /**
         * ChargeAmount and ChargePrice are separate Strings, and nothing here relates them to each
         * other or to the charge_price on the owning Items.
         */
        private String ChargePrice;

        /**
         * Moves Caoyao_Fu, the first declared field, to sixth place in the output; the other
         * fields follow declaration order.
         */
        @Override
        public String toString() {
            return "Outpatient_record{" +
                    "DeptName='" + DeptName + '\'' +
                    ", TicketContent='" + TicketContent + '\'' +
                    ", Ybtype='" + Ybtype + '\'' +
                    ", DrugStatus='" + DrugStatus + '\'' +
                    ", PbarCode='" + PbarCode + '\'' +
                    ", Caoyao_Fu='" + Caoyao_Fu + '\'' +
                    ", Specification='" + Specification + '\'' +
                    ", ChargeAmount='" + ChargeAmount + '\'' +
                    ", ChargePrice='" + ChargePrice + '\'' +
                    '}';
        }

        public String getCaoyao_Fu() {
            return Caoyao_Fu;
        }

        public void setCaoyao_Fu(String Caoyao_Fu) {
            this.Caoyao_Fu = Caoyao_Fu;
        }

        public String getChargeAmount() {
            return ChargeAmount;
        }

        public void setChargeAmount(String ChargeAmount) {
            this.ChargeAmount = ChargeAmount;
        }

        public String getChargePrice() {
            return ChargePrice;
        }

        public void setChargePrice(String ChargePrice) {
            this.ChargePrice = ChargePrice;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public String getTicketContent() {
            return TicketContent;
        }

        public void setTicketContent(String TicketContent) {
            this.TicketContent = TicketContent;
        }

        public String getYbtype() {
            return Ybtype;
        }

        public void setYbtype(String Ybtype) {
            this.Ybtype = Ybtype;
        }

        public String getDrugStatus() {
            return DrugStatus;
        }

        public void setDrugStatus(String DrugStatus) {
            this.DrugStatus = DrugStatus;
        }

        public String getPbarCode() {
            return PbarCode;
        }

        public void setPbarCode(String PbarCode) {
            this.PbarCode = PbarCode;
        }

        public String getSpecification() {
            return Specification;
        }

        public void setSpecification(String Specification) {
            this.Specification = Specification;
        }
    }
}
