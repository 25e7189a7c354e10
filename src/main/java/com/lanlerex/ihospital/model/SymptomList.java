/*
 * Wraps a list of SymptomItem with paging data, reusing the ReservationList_page_info type that
 * ReservationList also uses. The accessors store and return the list reference as passed.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class SymptomList {
    private List<SymptomItem> items;
    private ReservationList_page_info page_info;
    public List<SymptomItem> getItems() {
        return items;
    }
    public void setItems(List<SymptomItem> items) {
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
        // A missing list or page_info prints as null; otherwise the text comes from the list's and
        // the page info's own toString.
        return "SymptomList{" +
                "items=" + items +
                ", page_info=" + page_info +
                '}';
    }


}
