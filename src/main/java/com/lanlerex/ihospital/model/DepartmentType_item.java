/*
 * Holds one department type as an id and a name, both Strings. The no-argument constructor leaves
 * them null and the two-argument constructor sets both.
 */
package com.lanlerex.ihospital.model;

public class DepartmentType_item {
    private String deptType_id;
    private String deptTypeName;

    public String getDeptType_id() {
        return deptType_id;
    }

    public void setDeptType_id(String deptType_id) {
        this.deptType_id = deptType_id;
    }

    public String getDeptTypeName() {
        return deptTypeName;
    }

    public void setDeptTypeName(String deptTypeName) {
        this.deptTypeName = deptTypeName;
    }

    public DepartmentType_item() {
    }

    public DepartmentType_item(String deptType_id, String deptTypeName) {
        this.deptType_id = deptType_id;
        this.deptTypeName = deptTypeName;
    }

    /**
     * Quotes both values, so a null field prints as 'null' and cannot be told apart from a field
     * holding the text null.
     */
    @Override
    public String toString() {
        return "DepartmentType_item{" +
                "deptType_id='" + deptType_id + '\'' +
                ", deptTypeName='" + deptTypeName + '\'' +
                '}';
    }
}
