/*
 * Reply holder for one page of visits to rate. The page's items reuse the ReservationList_item
 * model, and page_info reports a count beside them.
 */
package com.lanlerex.ihospital.activity.main.bean;

import com.lanlerex.ihospital.model.ReservationList_item;

import java.util.List;

/** One page of the visits to rate (satisfaction tab), with the page count. */
public class SatisfyListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageInfoBean page_info;
        private List<ReservationList_item> items;

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public List<ReservationList_item> getItems() {
            return items;
        }
    }

    public static class PageInfoBean {
        /**
         * A primitive int, so it reads 0 whenever it is never filled.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
