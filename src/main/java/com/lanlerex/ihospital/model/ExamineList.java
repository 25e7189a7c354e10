/*
 * One date group whose lab reports come from getInspect; the list stays null unless it is filled.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 检验报告单列表的一组：同一报告日期的检验报告。
 */
public class ExamineList {

    private List<Examine_ReportItem> inspect;

    public List<Examine_ReportItem> getInspect() {
        return inspect;
    }
}
