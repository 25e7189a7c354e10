/*
 * Keeps only the answer code of saving a reminder, read through getCode.
 */
package com.lanlerex.ihospital.model;

/**
 * 保存用药提醒的返回结果。
 */
public class DrugRemindBean {

    private String code;

    public String getCode() {
        return code;
    }
}
