/*
 * Holds one response envelope: a code and a msg string, plus a data list of DataEntity rows that
 * each carry drug and prescription text fields for one record. Every field is a public String or
 * list with a matching getter and setter, so callers and mappers may read either the field or the
 * accessor and get the same value. Both the envelope and DataEntity implement Serializable, so a
 * whole envelope can be serialized as one object. That works only if the list stored in data is
 * itself a serializable implementation.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

public class DrugTypeBean implements Serializable {

    /**
     * Public like every field here, so direct assignment skips the setter; kept as text, so
     * callers compare it with String.equals rather than ==, since equal codes built separately
     * need not be the same object.
     */
    public String code;
    public String msg;
    /**
     * Stays null until setData or a mapper fills it, so loops over it must check for null first;
     * the getter hands back this same list, so changes made through it alter the envelope.
     */
    public List<DataEntity> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DrugTypeBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so rows can be built without an enclosing DrugTypeBean; it implements
     * Serializable on its own because serializing the outer list writes each row in turn.
     */
    public static class DataEntity implements Serializable {

        public String drugName;
        public String drugId;
        public String specifications;
        /**
         * From here on the field names start with a capital letter while the getters follow
         * JavaBean naming, so a field-based mapper sees the key DrugSpell but a getter-based one
         * derives drugSpell from getDrugSpell; renaming a field changes the key it maps from.
         */
        public String DrugSpell;
        public String PatientID;
        public String PatientName;
        public String Sex;
        public String DoctorDiagnosis;
        /**
         * DrugDay, DrugUseDosage, Times and DrugAmount are held as text, so any total needs
         * parsing by the caller, and Integer.parseInt throws NumberFormatException on empty or
         * non-numeric text.
         */
        public String DrugDay;
        public String TakeMode;
        public String Frequency;
        public String DrugUseDosage;
        public String DrugUseDosageUnit;
        public String OutpatientDeptName;
        public String Doctor;
        /**
         * PrescribeTime is a plain string with no format enforced; sorting rows by it compares
         * characters, which matches time order only when every value uses one fixed-width layout.
         */
        public String PrescribeTime;
        public String PrescribeCode;
        public String Times;
        public String ExecuteDeptName;
        public String DrugAmount;

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugId() {
            return drugId;
        }

        public void setDrugId(String drugId) {
            this.drugId = drugId;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getDrugSpell() {
            return DrugSpell;
        }

        /**
         * The parameter shares the field's name, so this. is required; without it the line would
         * assign the parameter to itself and leave the field unchanged.
         */
        public void setDrugSpell(String DrugSpell) {
            this.DrugSpell = DrugSpell;
        }

        public String getPatientID() {
            return PatientID;
        }

        public void setPatientID(String PatientID) {
            this.PatientID = PatientID;
        }

        public String getPatientName() {
            return PatientName;
        }

        public void setPatientName(String PatientName) {
            this.PatientName = PatientName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getDoctorDiagnosis() {
            return DoctorDiagnosis;
        }

        public void setDoctorDiagnosis(String DoctorDiagnosis) {
            this.DoctorDiagnosis = DoctorDiagnosis;
        }

        public String getDrugDay() {
            return DrugDay;
        }

        public void setDrugDay(String DrugDay) {
            this.DrugDay = DrugDay;
        }

        public String getTakeMode() {
            return TakeMode;
        }

        public void setTakeMode(String TakeMode) {
            this.TakeMode = TakeMode;
        }

        public String getFrequency() {
            return Frequency;
        }

        public void setFrequency(String Frequency) {
            this.Frequency = Frequency;
        }

        public String getDrugUseDosage() {
            return DrugUseDosage;
        }

        public void setDrugUseDosage(String DrugUseDosage) {
            this.DrugUseDosage = DrugUseDosage;
        }

        public String getDrugUseDosageUnit() {
            return DrugUseDosageUnit;
        }

        public void setDrugUseDosageUnit(String DrugUseDosageUnit) {
            this.DrugUseDosageUnit = DrugUseDosageUnit;
        }

        public String getOutpatientDeptName() {
            return OutpatientDeptName;
        }

        public void setOutpatientDeptName(String OutpatientDeptName) {
            this.OutpatientDeptName = OutpatientDeptName;
        }

        public String getDoctor() {
            return Doctor;
        }

        public void setDoctor(String Doctor) {
            this.Doctor = Doctor;
        }

        public String getPrescribeTime() {
            return PrescribeTime;
        }

        public void setPrescribeTime(String PrescribeTime) {
            this.PrescribeTime = PrescribeTime;
        }

        public String getPrescribeCode() {
            return PrescribeCode;
        }

        public void setPrescribeCode(String PrescribeCode) {
            this.PrescribeCode = PrescribeCode;
        }

        public String getTimes() {
            return Times;
        }

        public void setTimes(String Times) {
            this.Times = Times;
        }

        public String getExecuteDeptName() {
            return ExecuteDeptName;
        }

        public void setExecuteDeptName(String ExecuteDeptName) {
            this.ExecuteDeptName = ExecuteDeptName;
        }

        public String getDrugAmount() {
            return DrugAmount;
        }

        public void setDrugAmount(String DrugAmount) {
            this.DrugAmount = DrugAmount;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "drugName='" + drugName + '\'' +
                    ", drugId='" + drugId + '\'' +
                    ", specifications='" + specifications + '\'' +
                    ", DrugSpell='" + DrugSpell + '\'' +
                    ", PatientID='" + PatientID + '\'' +
                    ", PatientName='" + PatientName + '\'' +
                    ", Sex='" + Sex + '\'' +
                    ", DoctorDiagnosis='" + DoctorDiagnosis + '\'' +
                    ", DrugDay='" + DrugDay + '\'' +
                    ", TakeMode='" + TakeMode + '\'' +
                    ", Frequency='" + Frequency + '\'' +
                    ", DrugUseDosage='" + DrugUseDosage + '\'' +
                    ", DrugUseDosageUnit='" + DrugUseDosageUnit + '\'' +
                    ", OutpatientDeptName='" + OutpatientDeptName + '\'' +
                    ", Doctor='" + Doctor + '\'' +
                    ", PrescribeTime='" + PrescribeTime + '\'' +
                    ", PrescribeCode='" + PrescribeCode + '\'' +
                    ", Times='" + Times + '\'' +
                    ", ExecuteDeptName='" + ExecuteDeptName + '\'' +
                    ", DrugAmount='" + DrugAmount + '\'' +
                    '}';
        }
    }
}
