/*
 * Groups the schedule entries of one day: a date string, a week_day string and a list of
 * DoctorWorkTime_workInfor records. The class does not check that each record's own requestDate or
 * week_day matches the day stored here.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class DoctorWorkTime {

    private String date;
    private String week_day;
    private List<DoctorWorkTime_workInfor> doctor;

    /**
     * Stores the given list reference directly, so passing null leaves doctor null, and later
     * changes to the caller's list show through.
     */
    public DoctorWorkTime(String date, String week_day, List<DoctorWorkTime_workInfor> doctor) {
        this.date = date;
        this.week_day = week_day;
        this.doctor = doctor;
    }

    public DoctorWorkTime() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public List<DoctorWorkTime_workInfor> getDoctor() {
        return doctor;
    }

    public void setDoctor(List<DoctorWorkTime_workInfor> doctor) {
        this.doctor = doctor;
    }

    @Override
    public String toString() {
        return "DoctorWorkTime{" +
                "date='" + date + '\'' +
                ", week_day='" + week_day + '\'' +
                ", doctor=" + doctor +
                '}';
    }

}
