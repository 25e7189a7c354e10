/*
 * Describes one department type by id, a deptTypeSn code and a name, together with its list of
 * DeptAll_deptDetail entries. No constructor is declared, so instances start with every field null
 * and are filled through the setters.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

public class DeptAll_deptTypeDetail {
    private String deptType_id;
    private String deptTypeSn;
    private String deptTypeName;
    private List<DeptAll_deptDetail> dept;

    public String getDeptType_id() {
        return deptType_id;
    }

    public void setDeptType_id(String deptType_id) {
        this.deptType_id = deptType_id;
    }

    public String getDeptTypeSn() {
        return deptTypeSn;
    }

    public void setDeptTypeSn(String deptTypeSn) {
        this.deptTypeSn = deptTypeSn;
    }

    public String getDeptTypeName() {
        return deptTypeName;
    }

    public void setDeptTypeName(String deptTypeName) {
        this.deptTypeName = deptTypeName;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller show up in this
     * object and in its toString output.
     */
    public List<DeptAll_deptDetail> getDept() {
        return dept;
    }

    public void setDept(List<DeptAll_deptDetail> dept) {
        this.dept = dept;
    }

    @Override
    public String toString() {
        return "DeptAll_deptTypeDetail{" +
                "deptType_id='" + deptType_id + '\'' +
                ", deptTypeSn='" + deptTypeSn + '\'' +
                ", deptTypeName='" + deptTypeName + '\'' +
                ", dept=" + dept +
                '}';
    }
}
