/*
 * One date group whose report items come from getReport; the list stays null unless it is filled.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 检查报告单列表的一组：同一检查日期的检查报告。
 */
public class CheckList {

    private List<CheckList_ReportItem> report;

    public List<CheckList_ReportItem> getReport() {
        return report;
    }
}
