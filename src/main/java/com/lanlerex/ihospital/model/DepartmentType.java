/*
 * Pairs a list of DepartmentType_item entries with one DepartmentType_pageinfo value. The fields
 * change only through the constructor or the setters, and the no-argument constructor leaves both
 * null.
 */
package com.lanlerex.ihospital.model;

import java.util.ArrayList;

public class DepartmentType {
    private ArrayList<DepartmentType_item> items;
    private DepartmentType_pageinfo page_info;

    /**
     * Stores both references as given, without copying the list or checking for null.
     */
    public DepartmentType(ArrayList<DepartmentType_item> items, DepartmentType_pageinfo page_info) {
        this.items = items;
        this.page_info = page_info;
    }

    public DepartmentType() {
    }

    public ArrayList<DepartmentType_item> getItems() {
        return items;
    }

    public void setItems(ArrayList<DepartmentType_item> items) {
        this.items = items;
    }

    public DepartmentType_pageinfo getPage_info() {
        return page_info;
    }

    public void setPage_info(DepartmentType_pageinfo page_info) {
        this.page_info = page_info;
    }

    @Override
    public String toString() {
        return "DepartmentType{" +
                "items=" + items +
                ", page_info=" + page_info +
                '}';
    }
}
