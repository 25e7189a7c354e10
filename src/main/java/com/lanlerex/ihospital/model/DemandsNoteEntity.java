/*
 * Models the bill list answer in three layers: the code and a Data object, which holds one page of
 * Datas bills plus ReservationList_page_info paging. Each Datas is Serializable, so a single bill
 * can travel in an Intent extra to the detail page.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 门诊缴费单列表（/users/trade/trade-list）的返回：每次就诊一张缴费单，分页。
 */
public class DemandsNoteEntity {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Datas> datas;
        /**
         * Paging for this page, in the same type the reservation list uses.
         */
        private ReservationList_page_info page_info;

        public ArrayList<Datas> getDatas() {
            return datas;
        }

        public ReservationList_page_info getPage_info() {
            return page_info;
        }
    }

    /**
     * 一次就诊的缴费单，交给缴费单二级页面。
     */
    public static class Datas implements Serializable {
        private String VisitsNumber;
        private String TypeSource;
        private String Date;
        private String total_price;
        /**
         * String and ArrayList<String> are both Serializable, which Datas needs; any field added
         * here must be Serializable too.
         */
        private ArrayList<String> department;

        public String getVisitsNumber() {
            return VisitsNumber;
        }

        public String getTypeSource() {
            return TypeSource;
        }

        public String getDate() {
            return Date;
        }

        public String getTotal_price() {
            return total_price;
        }

        public ArrayList<String> getDepartment() {
            return department;
        }
    }
}
