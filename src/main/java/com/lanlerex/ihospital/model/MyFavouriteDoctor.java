/*
 * Holds one favourite-doctor entry as nine text fields: a collection id, the doctor's code, name
 * and job title, an office name and code, two department ids and a picture value. All nine are
 * stored and returned unchanged through getters and setters. There is no explicit constructor, so
 * an instance starts with every field null and is filled through the setters. toString lists all
 * nine fields for debugging.
 */
package com.lanlerex.ihospital.model;

public class MyFavouriteDoctor {
    private String collection_id;
    private String DoctorCode;
    private String DoctorName;
    private String JobTitle;
    private String OfficeName;
    private String dept_id;
    private String OfficeCode;
    private String deptType_id;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Declared after its accessors, but field order has no effect in Java, and toString prints
     * this field last.
     */
    private String picture;

    public String getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(String collection_id) {
        this.collection_id = collection_id;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    /**
     * The bare assignment works because doctorCode differs in case from the field DoctorCode, and
     * the same applies to the other capitalised fields.
     */
    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String officeName) {
        OfficeName = officeName;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getOfficeCode() {
        return OfficeCode;
    }

    public void setOfficeCode(String officeCode) {
        OfficeCode = officeCode;
    }

    public String getDeptType_id() {
        return deptType_id;
    }

    public void setDeptType_id(String deptType_id) {
        this.deptType_id = deptType_id;
    }


    @Override
    public String toString() {
        // Null fields appear as 'null' inside the quotes.
        return "MyFavouriteDoctor{" +
                "collection_id='" + collection_id + '\'' +
                ", DoctorCode='" + DoctorCode + '\'' +
                ", DoctorName='" + DoctorName + '\'' +
                ", JobTitle='" + JobTitle + '\'' +
                ", OfficeName='" + OfficeName + '\'' +
                ", dept_id='" + dept_id + '\'' +
                ", OfficeCode='" + OfficeCode + '\'' +
                ", deptType_id='" + deptType_id + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
