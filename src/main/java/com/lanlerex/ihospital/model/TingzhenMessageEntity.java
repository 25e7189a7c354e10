/*
 * A flat list under data. Each Item holds one request_date and one ampm, so a doctor stopped for
 * several sessions appears in several Items, and nothing here groups them. Department, specialties
 * and picture are repeated on every Item, all as text.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 停诊信息列表（/users/reservation/stop-visit）：每项为一位停诊医生及其停诊的日期和时段。
 */
public class TingzhenMessageEntity {

    private String code;
    private List<Item> data;

    public String getCode() {
        return code;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String doctor_name;
        private String dept_name;
        private String request_date;
        private String ampm;
        private String specializes;
        private String picture;

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getRequest_date() {
            return request_date;
        }

        public String getAmpm() {
            return ampm;
        }

        public String getSpecializes() {
            return specializes;
        }

        public String getPicture() {
            return picture;
        }
    }
}
