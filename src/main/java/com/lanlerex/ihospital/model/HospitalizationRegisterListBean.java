/*
 * Holds a list response made of an int code, a msg string and a list of DataBean records, where
 * each record is a flat set of personal, card, address, phone and work details kept as strings,
 * plus one Boolean flag. The classes only store values: nothing here validates, parses or derives
 * a field, so each value is exactly what a setter or a deserializer put there. Both classes
 * implement Serializable. DataBean is a non-static inner class, so each record keeps a hidden
 * reference to the HospitalizationRegisterListBean it was created from. Calling toString on the
 * outer bean prints the list through List.toString, which calls DataBean.toString for each record
 * in turn.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

public class HospitalizationRegisterListBean implements Serializable {
    /**
     * A primitive int, so it reads 0 when it was never set, and that cannot be told apart from an
     * explicit 0.
     */
    private int code;
    /**
     * Null until set; toString then prints it quoted as msg='null'.
     */
    private String msg;
    /**
     * Null until setData is called, and it is not created lazily, so callers must check for null
     * before iterating.
     */
    private List<DataBean> data;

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

    /**
     * Returns the stored reference itself rather than a copy, so a caller that adds or removes
     * records changes this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show up here
     * as well.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Quotes msg but not code or data, so code 200, msg "ok" and data null print as
        // HospitalizationRegisterListBean{code=200, msg='ok', data=null}. A non-null list expands
        // into every DataBean's full string, so the output grows with the number of records.
        return "HospitalizationRegisterListBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * As an inner class, a DataBean can only be built from an existing outer instance, as in
     * outer.new DataBean(). Serializing a record also writes that enclosing bean, including its
     * whole data list.
     */
    public class DataBean implements Serializable {
        /**
         * Its accessors keep the underscore, as get_id and set_id. The same holds for his_status,
         * user_id, p_bar_code and the *_detail fields.
         */
        private String _id;
        private String cardNo;
        /**
         * A Boolean wrapper rather than a primitive, so it has three states: true, false, or null
         * when never set.
         */
        private Boolean his_status;
        private String user_id;
        private String relationship;
        private String p_bar_code;
        private String name;
        private String cardType;
        private String sex;
        /**
         * Held as text with no date parsing, so any format is accepted, and comparing values only
         * compares strings.
         */
        private String dateBirth;
        private String nativeHealth;
        private String placeOrigin;
        private String nation;
        private String maritalStatus;
        private String familyAddress;
        private String familyTel;
        /**
         * Also plain text. Nothing here checks it against dateBirth or any other field.
         */
        private String dateTime;
        private String familyName;
        /**
         * Zip codes and phone numbers are Strings, so leading zeros and separators stay as
         * received and no numeric conversion can fail here.
         */
        private String residenceAddressZipCode;
        private String residenceAddressTel;
        private String residenceAddress;
        private String registereZipCode;
        private String homePhone;
        private String registereAddress;
        private String workTelephone;
        private String nameWorkUnit;
        private String occupation;
        private String medicalPaymentType;
        private String domainId;
        private String patientID;
        private String empi;
        private String medicNumber;
        private String inPatientNo;
        private String mobileNumber;
        private String workZipCode;
        /**
         * Each *_detail field sits beside a matching base field (workAddress, familyAddress,
         * residenceAddress, registereAddress). The two are set independently, and nothing here
         * combines them.
         */
        private String workAddress_detail;
        private String familyAddress_detail;
        private String residenceAddress_detail;
        private String workAddress;
        private String registereAddress_detail;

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

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * Its setter, set_id, is declared further down. The accessors are not in field order, so
         * look up a pair by name.
         */
        public String get_id() {
            return _id;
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

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Returns the wrapper as stored. Unboxing it into a boolean when it is null throws a
         * NullPointerException, so check for null first.
         */
        public Boolean getHis_status() {
            return his_status;
        }

        public void setHis_status(Boolean his_status) {
            this.his_status = his_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getP_bar_code() {
            return p_bar_code;
        }

        public void setP_bar_code(String p_bar_code) {
            this.p_bar_code = p_bar_code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDateBirth() {
            return dateBirth;
        }

        public void setDateBirth(String dateBirth) {
            this.dateBirth = dateBirth;
        }

        public String getNativeHealth() {
            return nativeHealth;
        }

        public void setNativeHealth(String nativeHealth) {
            this.nativeHealth = nativeHealth;
        }

        public String getPlaceOrigin() {
            return placeOrigin;
        }

        public void setPlaceOrigin(String placeOrigin) {
            this.placeOrigin = placeOrigin;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getFamilyAddress() {
            return familyAddress;
        }

        public void setFamilyAddress(String familyAddress) {
            this.familyAddress = familyAddress;
        }

        public String getFamilyTel() {
            return familyTel;
        }

        public void setFamilyTel(String familyTel) {
            this.familyTel = familyTel;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getResidenceAddressZipCode() {
            return residenceAddressZipCode;
        }

        public void setResidenceAddressZipCode(String residenceAddressZipCode) {
            this.residenceAddressZipCode = residenceAddressZipCode;
        }

        public String getResidenceAddressTel() {
            return residenceAddressTel;
        }

        public void setResidenceAddressTel(String residenceAddressTel) {
            this.residenceAddressTel = residenceAddressTel;
        }

        public String getResidenceAddress() {
            return residenceAddress;
        }

        public void setResidenceAddress(String residenceAddress) {
            this.residenceAddress = residenceAddress;
        }

        public String getRegistereZipCode() {
            return registereZipCode;
        }

        public void setRegistereZipCode(String registereZipCode) {
            this.registereZipCode = registereZipCode;
        }

        public String getHomePhone() {
            return homePhone;
        }

        public void setHomePhone(String homePhone) {
            this.homePhone = homePhone;
        }

        public String getRegistereAddress() {
            return registereAddress;
        }

        public void setRegistereAddress(String registereAddress) {
            this.registereAddress = registereAddress;
        }

        public String getWorkTelephone() {
            return workTelephone;
        }

        public void setWorkTelephone(String workTelephone) {
            this.workTelephone = workTelephone;
        }

        public String getNameWorkUnit() {
            return nameWorkUnit;
        }

        public void setNameWorkUnit(String nameWorkUnit) {
            this.nameWorkUnit = nameWorkUnit;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getMedicalPaymentType() {
            return medicalPaymentType;
        }

        public void setMedicalPaymentType(String medicalPaymentType) {
            this.medicalPaymentType = medicalPaymentType;
        }

        public String getDomainId() {
            return domainId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public String getPatientID() {
            return patientID;
        }

        public void setPatientID(String patientID) {
            this.patientID = patientID;
        }

        public String getEmpi() {
            return empi;
        }

        public void setEmpi(String empi) {
            this.empi = empi;
        }

        public String getMedicNumber() {
            return medicNumber;
        }

        public void setMedicNumber(String medicNumber) {
            this.medicNumber = medicNumber;
        }

        public String getInPatientNo() {
            return inPatientNo;
        }

        public void setInPatientNo(String inPatientNo) {
            this.inPatientNo = inPatientNo;
        }

        @Override
        public String toString() {
            // String fields are quoted and his_status is not, and null values print as 'null'. For
            // example, _id "a1" with everything else unset starts DataBean{_id='a1',
            // cardNo='null', his_status=null, … The *_detail, workAddress and workZipCode fields
            // come last rather than in declaration order.
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", cardNo='" + cardNo + '\'' +
                    ", his_status=" + his_status +
                    ", user_id='" + user_id + '\'' +
                    ", relationship='" + relationship + '\'' +
                    ", p_bar_code='" + p_bar_code + '\'' +
                    ", name='" + name + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", sex='" + sex + '\'' +
                    ", dateBirth='" + dateBirth + '\'' +
                    ", nativeHealth='" + nativeHealth + '\'' +
                    ", placeOrigin='" + placeOrigin + '\'' +
                    ", nation='" + nation + '\'' +
                    ", maritalStatus='" + maritalStatus + '\'' +
                    ", familyAddress='" + familyAddress + '\'' +
                    ", familyTel='" + familyTel + '\'' +
                    ", dateTime='" + dateTime + '\'' +
                    ", familyName='" + familyName + '\'' +
                    ", residenceAddressZipCode='" + residenceAddressZipCode + '\'' +
                    ", residenceAddressTel='" + residenceAddressTel + '\'' +
                    ", residenceAddress='" + residenceAddress + '\'' +
                    ", registereZipCode='" + registereZipCode + '\'' +
                    ", homePhone='" + homePhone + '\'' +
                    ", registereAddress='" + registereAddress + '\'' +
                    ", workTelephone='" + workTelephone + '\'' +
                    ", nameWorkUnit='" + nameWorkUnit + '\'' +
                    ", occupation='" + occupation + '\'' +
                    ", medicalPaymentType='" + medicalPaymentType + '\'' +
                    ", domainId='" + domainId + '\'' +
                    ", patientID='" + patientID + '\'' +
                    ", empi='" + empi + '\'' +
                    ", medicNumber='" + medicNumber + '\'' +
                    ", inPatientNo='" + inPatientNo + '\'' +
                    ", registereAddress_detail='" + registereAddress_detail + '\'' +
                    ", residenceAddress_detail='" + residenceAddress_detail + '\'' +
                    ", familyAddress_detail='" + familyAddress_detail + '\'' +
                    ", workAddress='" + workAddress + '\'' +
                    ", workAddress_detail='" + workAddress_detail + '\'' +
                    ", workZipCode='" + workZipCode + '\'' +
                    '}';
        }
    }
}
