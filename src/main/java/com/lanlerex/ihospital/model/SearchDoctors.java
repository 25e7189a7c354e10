/*
 * Holds one doctor search result as eight String fields, with getters, setters and a toString that
 * prints all of them in declaration order. No value is checked or converted.
 */
package com.lanlerex.ihospital.model;

public class SearchDoctors {
    /**
     * The accessors get_id and set_id keep the leading underscore, giving bean property _id.
     * DoctorCode and DoctorName map to doctorCode and doctorName because JavaBeans lowers the
     * first letter.
     */
    private String _id;
    private String DoctorCode;
    private String DoctorName;
    private String pyCode;
    private String nameEn;
    private String departmentId;
    private String updated_at;
    private String created_at;
    public String get_id() {
        return _id;
    }
    public void set_id(String _id) {
        this._id = _id;
    }
    public String getDoctorCode() {
        return DoctorCode;
    }
    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }
    public String getDoctorName() {
        return DoctorName;
    }
    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }
    public String getPyCode() {
        return pyCode;
    }
    public void setPyCode(String pyCode) {
        this.pyCode = pyCode;
    }
    public String getNameEn() {
        return nameEn;
    }
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
    public String getDepartmentId() {
        return departmentId;
    }
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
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
    @Override
    public String toString() {
        // An unset field prints as the text null, so with only DoctorName set to A, the output
        // starts SearchDoctors{_id='null', DoctorCode='null', DoctorName='A'.
        return "SearchDoctors{" +
                "_id='" + _id + '\'' +
                ", DoctorCode='" + DoctorCode + '\'' +
                ", DoctorName='" + DoctorName + '\'' +
                ", pyCode='" + pyCode + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", departmentId='" + departmentId + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                '}';
    }

}
