/*
 * Models a response made of an integer code, a message and one nested record of patient details,
 * all held as plain fields with getters and setters. The outer object carries only those three
 * top-level values; everything else lives in the inner DataBean, reached through getData, which is
 * null until setData runs. DataBean is a non-static inner class, so each instance is tied to an
 * outer instance and must be created from one. Both classes are Serializable and build their
 * toString output by string concatenation, the outer one embedding the inner one's text.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in DataBean, so the computed value changes whenever the
 * shape of either class changes, and serializing this object also writes the DataBean it holds.
 */
public class HospitalizationRegisterInformationBean implements Serializable{

    /**
     * code is a primitive int, so a response that never sets it reads as 0, indistinguishable from
     * an explicit 0; the class itself gives no meaning to any code value.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs, so callers of getData must handle null before reading any DataBean
     * field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation calls data.toString when data is set and prints data=null
        // otherwise, so no null check is needed here.
        return "HospitalizationRegisterInformationBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Being non-static, a DataBean holds a hidden reference to the outer bean that created it and
     * must be built as outer.new DataBean(); serializing a DataBean on its own therefore also
     * writes that enclosing object, which works only because the outer class is Serializable too.
     */
    public class DataBean implements Serializable{

        /**
         * All fields except his_status and write_status are Strings left null until set; dates
         * such as dateBirth and dateTime are stored as text with no format enforced, and nothing
         * here checks that they parse.
         */
        private String inPatientNo;//住院号
        private String medicNumber;//医保号
        private String empi;//显示卡号
        private String patientID;//病人ID
        private String domainId;
        private String medicalPaymentType;//医保类型

        private String occupation;//职业
        private String nameWorkUnit;//工作单位
        private String workTelephone;//工作地点电话
        private String registereAddress;//户口地址
        private String homePhone;//本人电话
        /**
         * Zip codes and phone numbers are Strings, so leading zeros and separators survive exactly
         * as given, which a numeric type would not keep.
         */
        private String registereZipCode;//户口邮编
        private String residenceAddress;//现住址
        private String residenceAddressTel;//联系电话
        private String residenceAddressZipCode;//邮编
        private String familyName;//联系人姓名
        private String dateTime;
        private String familyTel;//联系人电话
        private String familyAddress;//联系人地址
        private String maritalStatus;//婚姻
        private String nation;//民族
        private String placeOrigin;//籍贯
        private String nativeHealth;//健康
        private String dateBirth;//出生日期
        private String sex;//性别
        /**
         * cardNo and cardType are stored separately and never checked against each other, so a
         * card number is kept whatever the stated card type.
         */
        private String cardNo;//证件号码
        private String cardType;//证件类型
        private String name;//姓名
        private String p_bar_code;
        private String relationship;//与病人关系
        private String user_id;//用户id
        private boolean his_status;//当前是否在住院
        /**
         * write_status is a primitive int starting at 0 and the class attaches no meaning to any
         * of its values; an unset field and an explicit 0 look the same.
         */
        private int write_status;
        /**
         * The seven fields from here down are declared after the rest and are not included in
         * toString, so their values are visible only through their getters.
         */
        private String mobileNumber;
        private String workAddress;
        /**
         * Each _detail field sits beside a matching field without the suffix, such as workAddress
         * and workAddress_detail; no setter joins or splits them, so a caller that needs both must
         * set both.
         */
        private String workAddress_detail;
        private String workZipCode;
        private String registereAddress_detail;
        private String residenceAddress_detail;
        private String familyAddress_detail;
        /**
         * Accessors for the seven later fields come first in the class; their position has no
         * effect on behaviour or on how the fields are stored.
         */
        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public String getWorkAddress_detail() {
            return workAddress_detail;
        }

        public void setWorkAddress_detail(String workAddress_detail) {
            this.workAddress_detail = workAddress_detail;
        }

        public String getWorkZipCode() {
            return workZipCode;
        }

        public void setWorkZipCode(String workZipCode) {
            this.workZipCode = workZipCode;
        }

        public String getRegistereAddress_detail() {
            return registereAddress_detail;
        }

        public void setRegistereAddress_detail(String registereAddress_detail) {
            this.registereAddress_detail = registereAddress_detail;
        }

        public String getResidenceAddress_detail() {
            return residenceAddress_detail;
        }

        public void setResidenceAddress_detail(String residenceAddress_detail) {
            this.residenceAddress_detail = residenceAddress_detail;
        }

        public String getFamilyAddress_detail() {
            return familyAddress_detail;
        }

        public void setFamilyAddress_detail(String familyAddress_detail) {
            this.familyAddress_detail = familyAddress_detail;
        }
        public String getInPatientNo() {
            return inPatientNo;
        }

        public void setInPatientNo(String inPatientNo) {
            this.inPatientNo = inPatientNo;
        }

        public String getMedicNumber() {
            return medicNumber;
        }

        public void setMedicNumber(String medicNumber) {
            this.medicNumber = medicNumber;
        }

        public String getEmpi() {
            return empi;
        }

        public void setEmpi(String empi) {
            this.empi = empi;
        }

        public String getPatientID() {
            return patientID;
        }

        public void setPatientID(String patientID) {
            this.patientID = patientID;
        }

        public String getDomainId() {
            return domainId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public String getMedicalPaymentType() {
            return medicalPaymentType;
        }

        public void setMedicalPaymentType(String medicalPaymentType) {
            this.medicalPaymentType = medicalPaymentType;
        }


        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getNameWorkUnit() {
            return nameWorkUnit;
        }

        public void setNameWorkUnit(String nameWorkUnit) {
            this.nameWorkUnit = nameWorkUnit;
        }

        public String getWorkTelephone() {
            return workTelephone;
        }

        public void setWorkTelephone(String workTelephone) {
            this.workTelephone = workTelephone;
        }

        public String getRegistereAddress() {
            return registereAddress;
        }

        public void setRegistereAddress(String registereAddress) {
            this.registereAddress = registereAddress;
        }

        public String getHomePhone() {
            return homePhone;
        }

        public void setHomePhone(String homePhone) {
            this.homePhone = homePhone;
        }

        public String getRegistereZipCode() {
            return registereZipCode;
        }

        public void setRegistereZipCode(String registereZipCode) {
            this.registereZipCode = registereZipCode;
        }

        public String getResidenceAddress() {
            return residenceAddress;
        }

        public void setResidenceAddress(String residenceAddress) {
            this.residenceAddress = residenceAddress;
        }

        public String getResidenceAddressTel() {
            return residenceAddressTel;
        }

        public void setResidenceAddressTel(String residenceAddressTel) {
            this.residenceAddressTel = residenceAddressTel;
        }

        public String getResidenceAddressZipCode() {
            return residenceAddressZipCode;
        }

        public void setResidenceAddressZipCode(String residenceAddressZipCode) {
            this.residenceAddressZipCode = residenceAddressZipCode;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getFamilyTel() {
            return familyTel;
        }

        public void setFamilyTel(String familyTel) {
            this.familyTel = familyTel;
        }

        public String getFamilyAddress() {
            return familyAddress;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getPlaceOrigin() {
            return placeOrigin;
        }

        public void setPlaceOrigin(String placeOrigin) {
            this.placeOrigin = placeOrigin;
        }

        public String getNativeHealth() {
            return nativeHealth;
        }

        public void setNativeHealth(String nativeHealth) {
            this.nativeHealth = nativeHealth;
        }

        public String getDateBirth() {
            return dateBirth;
        }

        public void setDateBirth(String dateBirth) {
            this.dateBirth = dateBirth;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getP_bar_code() {
            return p_bar_code;
        }

        public void setP_bar_code(String p_bar_code) {
            this.p_bar_code = p_bar_code;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * his_status is a primitive boolean, so it reads false until set; the getter uses the is
         * prefix, which gives the bean property name his_status to tools that map by accessor.
         */
        public boolean isHis_status() {
            return his_status;
        }

        public void setHis_status(boolean his_status) {
            this.his_status = his_status;
        }

        public int getWrite_status() {
            return write_status;
        }

        public void setWrite_status(int write_status) {
            this.write_status = write_status;
        }

        @Override
        public String toString() {
            // Fields appear in declaration order from inPatientNo to write_status; Strings are
            // quoted while the boolean and int are not, so a fresh record prints name='null'
            // alongside his_status=false and write_status=0. The text includes cardNo, homePhone
            // and other personal values, and because the outer toString embeds this one, logging
            // the outer bean writes them out as well.
            return "DataBean{" +
                    "inPatientNo='" + inPatientNo + '\'' +
                    ", medicNumber='" + medicNumber + '\'' +
                    ", empi='" + empi + '\'' +
                    ", patientID='" + patientID + '\'' +
                    ", domainId='" + domainId + '\'' +
                    ", medicalPaymentType='" + medicalPaymentType + '\'' +
                    ", occupation='" + occupation + '\'' +
                    ", nameWorkUnit='" + nameWorkUnit + '\'' +
                    ", workTelephone='" + workTelephone + '\'' +
                    ", registereAddress='" + registereAddress + '\'' +
                    ", homePhone='" + homePhone + '\'' +
                    ", registereZipCode='" + registereZipCode + '\'' +
                    ", residenceAddress='" + residenceAddress + '\'' +
                    ", residenceAddressTel='" + residenceAddressTel + '\'' +
                    ", residenceAddressZipCode='" + residenceAddressZipCode + '\'' +
                    ", familyName='" + familyName + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", familyTel='" + familyTel + '\'' +
                    ", familyAddress='" + familyAddress + '\'' +
                    ", maritalStatus='" + maritalStatus + '\'' +
                    ", nation='" + nation + '\'' +
                    ", placeOrigin='" + placeOrigin + '\'' +
                    ", nativeHealth='" + nativeHealth + '\'' +
                    ", dateBirth='" + dateBirth + '\'' +
                    ", sex='" + sex + '\'' +
                    ", cardNo='" + cardNo + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", name='" + name + '\'' +
                    ", p_bar_code='" + p_bar_code + '\'' +
                    ", relationship='" + relationship + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", his_status=" + his_status +
                    ", write_status=" + write_status +
                    '}';
        }
    }
}
