/*
 * Bundles a list of PaymentListItem entries with a PaymentList_page_info object. Both are stored
 * through either constructor or the setters and returned unchanged.
 */
package com.lanlerex.ihospital.model;

import java.util.ArrayList;

public class PaymentList {

    private ArrayList<PaymentListItem> items;
    private PaymentList_page_info page_info;

    /**
     * Keeps the given list and page-info references as they are, so later changes to the caller's
     * list are visible here.
     */
    public PaymentList(ArrayList<PaymentListItem> items, PaymentList_page_info page_info) {
        this.items = items;
        this.page_info = page_info;
    }

    public PaymentList() {
    }

    public ArrayList<PaymentListItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PaymentListItem> items) {
        this.items = items;
    }

    public PaymentList_page_info getPage_info() {
        return page_info;
    }

    public void setPage_info(PaymentList_page_info page_info) {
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
