/*
 * Reply holder for the hot department list, read back through getters only. Each entry gives a
 * department both by display name and by code, with its icon path.
 */
package com.lanlerex.ihospital.activity.main.bean;

import java.util.List;

/** The home screen's hot departments: icon path (relative to the server), name and code. */
public class HotDeptBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String deptName;
        private String deptCode;

        public String getIcon() {
            return icon;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDeptCode() {
            return deptCode;
        }
    }
}
