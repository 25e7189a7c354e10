/*
 * Holds a doctor's code, name and Haobie value as three Strings with getters, setters and a
 * toString. No constructor is declared, so all three start null.
 */
package com.lanlerex.ihospital.model;

public class Doctor {

    private String Haobie;
    private String DoctorCode;
    private String DoctorName;

    public String getHaobie() {
        return Haobie;
    }

    public void setHaobie(String Haobie) {
        this.Haobie = Haobie;
    }

    public String getDoctorCode() {
        return DoctorCode;
    }

    public void setDoctorCode(String DoctorCode) {
        this.DoctorCode = DoctorCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = DoctorName;
    }

    /**
     * Prints the fields in declaration order, each value in single quotes.
     */
    @Override
    public String toString() {
        return "Doctor{" +
                "Haobie='" + Haobie + '\'' +
                ", DoctorCode='" + DoctorCode + '\'' +
                ", DoctorName='" + DoctorName + '\'' +
                '}';
    }
}
