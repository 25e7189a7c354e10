/*
 * A plain data holder for a medication-helper reply, nested three levels deep. The outer bean
 * carries a status code, a message and a list of DataEntity records. Each DataEntity carries
 * prescription-level fields and its own list of ItemsEntity, one per drug line. No method does
 * more than get, set or print. So any checking of code, parsing of times or matching of items to
 * their parent is left to callers.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用药助手实体类
 */
public class MedicationHelperBean implements Serializable {

    /**
     * Status of the reply, kept as a string. Nothing here checks or interprets it, so callers must
     * compare text values, not numbers, to decide success.
     */
    public String code;
    public String msg;
    /**
     * Null until setData is called or the field is assigned directly. getData hands back this same
     * list reference, so changes made through it are seen by the bean.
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

    /**
     * Prints the list under the label "requestData", not "data", so searches in logs must use that
     * label. List printing calls each element's toString, so the whole tree down to every item
     * ends up in one string. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "MedicationHelperBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", requestData=" + data +
                '}';
    }

    /**
     * An inner class, not static, so every instance is tied to an enclosing MedicationHelperBean
     * and must be created through one. Because it is Serializable, Java serialization of a
     * DataEntity also writes that enclosing bean.
     */
    public class DataEntity implements Serializable{

        /**
         * Fields are public and capitalized, and each setter takes a lower-case parameter. So
         * "PrescribeCode = prescribeCode" assigns the field without needing "this".
         */
        public String PrescribeCode;
        public String PrescribeTime;
        public String Doctor;
        public String ExecuteDeptName;
        /**
         * Kept as a string with no parsing. It is also left out of this class's toString output.
         */
        public String Times;

        public String getTimes() {
            return Times;
        }

        public void setTimes(String times) {
            Times = times;
        }

        /**
         * Declared among the accessors rather than with the other fields. Holds ItemsEntity
         * objects, each tied to a DataEntity instance because ItemsEntity is an inner class. Null
         * until set.
         */
        public List<ItemsEntity> items;

        public String getExecuteDeptName() {
            return ExecuteDeptName;
        }

        public void setExecuteDeptName(String executeDeptName) {
            ExecuteDeptName = executeDeptName;
        }

        public String getPrescribeCode() {
            return PrescribeCode;
        }

        public void setPrescribeCode(String prescribeCode) {
            PrescribeCode = prescribeCode;
        }

        public String getPrescribeTime() {
            return PrescribeTime;
        }

        public void setPrescribeTime(String prescribeTime) {
            PrescribeTime = prescribeTime;
        }

        public String getDoctor() {
            return Doctor;
        }

        public void setDoctor(String doctor) {
            Doctor = doctor;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        /**
         * Prints four of the five string fields plus the items list. Times is not included, so its
         * value never shows in this output.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "PrescribeCode='" + PrescribeCode + '\'' +
                    ", PrescribeTime='" + PrescribeTime + '\'' +
                    ", Doctor='" + Doctor + '\'' +
                    ", ExecuteDeptName='" + ExecuteDeptName + '\'' +
                    ", items=" + items +
                    '}';
        }


        /**
         * Also a non-static inner class, so each item holds a reference to its DataEntity, which
         * in turn holds the outer bean. Serializing one item therefore writes both enclosing
         * objects.
         */
        public class ItemsEntity implements Serializable{

            public String DrugName;
            public String DrugSpell;
            public String PatientID;
            /**
             * Typed as Object, not String, so the field can hold whatever value the filler
             * assigns. Callers must check the runtime type before casting. toString prints these
             * two without quotes, using the value's own toString.
             */
            public Object StartTime;
            public Object EndTime;
            public String DrugCode;
            public String PatientName;
            public String Sex;
            public String DoctorDiagnosis;
            public String DrugSpecifications;
            public String Frequency;
            public String DrugDay;
            public String DrugUseDosage;
            public String DrugUseDosageUnit;
            public String TakeMode;
            public String OutpatientDeptName;
            /**
             * These five fields repeat names found on DataEntity, but they are separate copies.
             * Setting one on an item does not change the parent record, and the reverse is also
             * true.
             */
            public String Doctor;
            public String PrescribeTime;
            public String PrescribeCode;
            public String Times;
            public String ExecuteDeptName;
            /**
             * A string like every other quantity here. Any arithmetic on the amount, the dosage or
             * the day count needs the caller to parse it first.
             */
            public String DrugAmount;

            public String getDrugName() {
                return DrugName;
            }

            public void setDrugName(String drugName) {
                DrugName = drugName;
            }

            public String getDrugSpell() {
                return DrugSpell;
            }

            public void setDrugSpell(String drugSpell) {
                DrugSpell = drugSpell;
            }

            public String getPatientID() {
                return PatientID;
            }

            public void setPatientID(String patientID) {
                PatientID = patientID;
            }

            /**
             * Returns the stored Object as is, which may be null. There is no conversion to a date
             * or time type.
             */
            public Object getStartTime() {
                return StartTime;
            }

            public void setStartTime(Object startTime) {
                StartTime = startTime;
            }

            public Object getEndTime() {
                return EndTime;
            }

            public void setEndTime(Object endTime) {
                EndTime = endTime;
            }

            public String getDrugCode() {
                return DrugCode;
            }

            public void setDrugCode(String drugCode) {
                DrugCode = drugCode;
            }

            public String getPatientName() {
                return PatientName;
            }

            public void setPatientName(String patientName) {
                PatientName = patientName;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String sex) {
                Sex = sex;
            }

            public String getDoctorDiagnosis() {
                return DoctorDiagnosis;
            }

            public void setDoctorDiagnosis(String doctorDiagnosis) {
                DoctorDiagnosis = doctorDiagnosis;
            }

            public String getDrugSpecifications() {
                return DrugSpecifications;
            }

            public void setDrugSpecifications(String drugSpecifications) {
                DrugSpecifications = drugSpecifications;
            }

            public String getFrequency() {
                return Frequency;
            }

            public void setFrequency(String frequency) {
                Frequency = frequency;
            }

            public String getDrugDay() {
                return DrugDay;
            }

            public void setDrugDay(String drugDay) {
                DrugDay = drugDay;
            }

            public String getDrugUseDosage() {
                return DrugUseDosage;
            }

            public void setDrugUseDosage(String drugUseDosage) {
                DrugUseDosage = drugUseDosage;
            }

            public String getDrugUseDosageUnit() {
                return DrugUseDosageUnit;
            }

            public void setDrugUseDosageUnit(String drugUseDosageUnit) {
                DrugUseDosageUnit = drugUseDosageUnit;
            }

            public String getTakeMode() {
                return TakeMode;
            }

            public void setTakeMode(String takeMode) {
                TakeMode = takeMode;
            }

            public String getOutpatientDeptName() {
                return OutpatientDeptName;
            }

            public void setOutpatientDeptName(String outpatientDeptName) {
                OutpatientDeptName = outpatientDeptName;
            }

            public String getDoctor() {
                return Doctor;
            }

            public void setDoctor(String doctor) {
                Doctor = doctor;
            }

            public String getPrescribeTime() {
                return PrescribeTime;
            }

            public void setPrescribeTime(String prescribeTime) {
                PrescribeTime = prescribeTime;
            }

            public String getPrescribeCode() {
                return PrescribeCode;
            }

            public void setPrescribeCode(String prescribeCode) {
                PrescribeCode = prescribeCode;
            }

            public String getTimes() {
                return Times;
            }

            public void setTimes(String times) {
                Times = times;
            }

            public String getExecuteDeptName() {
                return ExecuteDeptName;
            }

            public void setExecuteDeptName(String executeDeptName) {
                ExecuteDeptName = executeDeptName;
            }

            public String getDrugAmount() {
                return DrugAmount;
            }

            public void setDrugAmount(String drugAmount) {
                DrugAmount = drugAmount;
            }

            /**
             * Lists all 22 fields in declaration order. String fields are wrapped in quotes, so a
             * null field prints as 'null'. StartTime and EndTime are printed unquoted.
             */
            @Override
            public String toString() {
                return "ItemsEntity{" +
                        "DrugName='" + DrugName + '\'' +
                        ", DrugSpell='" + DrugSpell + '\'' +
                        ", PatientID='" + PatientID + '\'' +
                        ", StartTime=" + StartTime +
                        ", EndTime=" + EndTime +
                        ", DrugCode='" + DrugCode + '\'' +
                        ", PatientName='" + PatientName + '\'' +
                        ", Sex='" + Sex + '\'' +
                        ", DoctorDiagnosis='" + DoctorDiagnosis + '\'' +
                        ", DrugSpecifications='" + DrugSpecifications + '\'' +
                        ", Frequency='" + Frequency + '\'' +
                        ", DrugDay='" + DrugDay + '\'' +
                        ", DrugUseDosage='" + DrugUseDosage + '\'' +
                        ", DrugUseDosageUnit='" + DrugUseDosageUnit + '\'' +
                        ", TakeMode='" + TakeMode + '\'' +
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
}
