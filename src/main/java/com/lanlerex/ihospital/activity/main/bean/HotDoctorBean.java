/*
 * Reply holder for the hot doctor list, read back through getters only. Each entry names the
 * doctor by name and code and the department by name and code, and carries avatar, title and major
 * strings.
 */
package com.lanlerex.ihospital.activity.main.bean;

import java.util.List;

/** The home screen's hot doctors. */
public class HotDoctorBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String doctorName;
        private String doctorCode;
        /**
         * The department travels with each doctor, so a row carries both identities without a
         * separate lookup.
         */
        private String deptName;
        private String deptCode;
        private String title;
        private String major;

        public String getAvatar() {
            return avatar;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorCode() {
            return doctorCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public String getTitle() {
            return title;
        }

        public String getMajor() {
            return major;
        }
    }
}
