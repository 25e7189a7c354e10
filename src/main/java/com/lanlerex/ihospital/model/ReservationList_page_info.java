/*
 * count is kept as text, so callers must parse it before comparing it with page numbers.
 */
package com.lanlerex.ihospital.model;

/**
 * 分页信息：count 为总页数（文本）。
 */
public class ReservationList_page_info {

    private String count;

    public String getCount() {
        return count;
    }
}
