/*
 * Groups a page of ReservationList_item records with its ReservationList_page_info and a list of
 * patient strings, and each accessor stores or returns the same list or object reference it was
 * given.
 */
package com.lanlerex.ihospital.model;

import java.util.ArrayList;

public class ReservationList {
    private ArrayList<ReservationList_item> items;
    private ReservationList_page_info page_info;
    private ArrayList<String> patientlist;
    /**
     * The field is patientlist but the accessors say PatientList, so the bean property is
     * patientList. toString leaves this list out.
     */
    public ArrayList<String> getPatientList() {
        return patientlist;
    }

    public void setPatientList(ArrayList<String> patientList) {
        this.patientlist = patientList;
    }
    public ArrayList<ReservationList_item> getItems() {
        return items;
    }
    public void setItems(ArrayList<ReservationList_item> items) {
        this.items = items;
    }
    public ReservationList_page_info getPage_info() {
        return page_info;
    }
    public void setPage_info(ReservationList_page_info page_info) {
        this.page_info = page_info;
    }
    @Override
    public String toString() {
        return "ReservationList{" +
                "items=" + items +
                ", page_info=" + page_info +
                '}';
    }


}
