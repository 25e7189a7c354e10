/*
 * Pairs a name and an in-hospital number with a list of MyHospitalDate entries, all reached
 * through plain accessors.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class MyHospitalNotesBean {

    private String name;
    private String inHospitalNumber;
    private List<MyHospitalDate> myHospitalDates;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInHospitalNumber() {
        return inHospitalNumber;
    }

    public void setInHospitalNumber(String inHospitalNumber) {
        this.inHospitalNumber = inHospitalNumber;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show up here; it is null
     * until set.
     */
    public List<MyHospitalDate> getMyHospitalDates() {
        return myHospitalDates;
    }

    public void setMyHospitalDates(List<MyHospitalDate> myHospitalDates) {
        this.myHospitalDates = myHospitalDates;
    }

}
