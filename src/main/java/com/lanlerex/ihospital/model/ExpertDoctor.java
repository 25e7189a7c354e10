/*
 * Holds one doctor entry: department code and name, DoctorCode, DoctorZHName and DoctorENName,
 * Url, ImageUrl, Duty, and the free-text Values, Code, States and Result fields, each behind a
 * getter and setter. toString prints all twelve fields in declaration order.
 */
package com.lanlerex.ihospital.model;

public class ExpertDoctor {
    /**
     * Field names are capitalised, so a field-based mapper uses keys such as DeptCode, while
     * getter-based mapping derives deptCode from getDeptCode.
     */
    private String DeptCode;
    private String DeptName;
    private String Url;
    private String DoctorCode;
    private String DoctorZHName;
    private String DoctorENName;
    private String ImageUrl;
    private String Duty;
    private String Values;
    private String Code;
    private String States;

    public String getDeptCode() {
        return DeptCode;
    }

    /**
     * Setters take a lower-case parameter and assign the capitalised field without this.; that
     * works only because the names differ, and renaming the parameter to match the field would
     * make the line assign the parameter to itself.
     */
    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        DoctorCode = doctorCode;
    }

    public String getDoctorZHName() {
        return DoctorZHName;
    }

    public void setDoctorZHName(String doctorZHName) {
        DoctorZHName = doctorZHName;
    }

    public String getDoctorENName() {
        return DoctorENName;
    }

    public void setDoctorENName(String doctorENName) {
        DoctorENName = doctorENName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getDuty() {
        return Duty;
    }

    public void setDuty(String duty) {
        Duty = duty;
    }

    public String getValues() {
        return Values;
    }

    public void setValues(String values) {
        Values = values;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * Declared below its accessors; Java resolves fields by name across the class body, so this is
     * still the field those methods read and write.
     */
    private String Result;

    @Override
    public String toString() {
        return "ExpertDoctor{" +
                "DeptCode='" + DeptCode + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", Url='" + Url + '\'' +
                ", DoctorCode='" + DoctorCode + '\'' +
                ", DoctorZHName='" + DoctorZHName + '\'' +
                ", DoctorENName='" + DoctorENName + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Duty='" + Duty + '\'' +
                ", Values='" + Values + '\'' +
                ", Code='" + Code + '\'' +
                ", States='" + States + '\'' +
                ", Result='" + Result + '\'' +
                '}';
    }
}
