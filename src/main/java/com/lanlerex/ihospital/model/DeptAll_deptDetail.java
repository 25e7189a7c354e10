/*
 * Read-only record of one department inside a type's dept array. The field names keep the answer's
 * own spelling, so dept_id has an underscore while deptSn and deptName are camel case.
 */
package com.lanlerex.ihospital.model;

/**
 * 科室分类下的一个科室（/users/department/list 中 dept 数组的一项）。
 */
public class DeptAll_deptDetail {

    private String dept_id;
    private String deptSn;
    private String deptName;

    public String getDept_id() {
        return dept_id;
    }

    public String getDeptSn() {
        return deptSn;
    }

    public String getDeptName() {
        return deptName;
    }

    /**
     * Debug output of the three fields; a null value shows as the text null.
     */
    @Override
    public String toString() {
        return "DeptAll_deptDetail{" +
                "dept_id='" + dept_id + '\'' +
                ", deptSn='" + deptSn + '\'' +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
