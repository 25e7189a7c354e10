/*
 * A plain mutable holder, unlike the read-only answer classes. The three strings are set one by
 * one through the setters and read back through the getters. Nothing checks or converts them, so
 * null or empty values pass straight through.
 */
package com.lanlerex.ihospital.model;

/**
 * One department of a department type, as DepartmentParser reads it from the department list
 * (dept_id, deptSn, deptName).
 */
public class Department {
    private String deptId;
    private String deptSn;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptSn() {
        return deptSn;
    }

    public void setDeptSn(String deptSn) {
        this.deptSn = deptSn;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
