/*
 * Wraps an integer code, a message and a list of DataEntity records, each carrying ids, group,
 * contact, remark and timestamp fields. The outer bean and the inner records both implement
 * Serializable. Every field is public, so callers can use the field directly or its getter and
 * setter, and both paths read and write the same storage.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

public class MyPatientBean implements Serializable {

    /**
     * code is a primitive int, so it reads 0 until set rather than null.
     */
    public int code;
    public String msg;
    public List<DataEntity> data;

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
     * Returns the held list itself, so callers that modify it change this bean's data.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * MyPatientBean and can only be created through one, as outer.new DataEntity(). When a
     * DataEntity is serialized, that enclosing bean is serialized with it, which requires the
     * outer class to be Serializable as well.
     */
    public class DataEntity implements Serializable{

        public String _id;
        public String PatientID;
        public String DoctorID;
        public String GroupID;
        public String Sex;
        public String user_id;
        /**
         * __v is an int here and defaults to 0, while the other fields are Strings and default to
         * null.
         */
        public int __v;
        public String updated_at;
        public String created_at;
        public String Name;
        public String GroupName;
        public String CardNo;
        public String Remark;
        public String MobileNumber;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getPatientID() {
            return PatientID;
        }

        /**
         * The bare assignment reaches the field because patientID differs from PatientID in case.
         * The setters for CardNo, MobileNumber, Sex, GroupName, GroupID, Name, DoctorID and Remark
         * work the same way.
         */
        public void setPatientID(String patientID) {
            PatientID = patientID;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String groupName) {
            GroupName = groupName;
        }

        public String getGroupID() {
            return GroupID;
        }

        public void setGroupID(String groupID) {
            GroupID = groupID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String doctorID) {
            DoctorID = doctorID;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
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

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }
}
