/*
 * Holds one line of an examination result as private Strings: codes and names, a numresult and a
 * textresult, a unit, reference bounds and warning bounds. Instances sit in ExamineItemDetail's
 * subItem list, and ExamineItemDetail.toString prints each one through this class's toString.
 * Nothing here parses or compares the values, so range checks are left to callers.
 */
package com.lanlerex.ihospital.model;

public class ExamineItemDetail_SubItem {
    private String item_code;
    private String lab_result_composite_item_sn;
    private String memo;
    private String micro;
    private String normalflagname;
    /**
     * Text, so checking it against referencemin and referencemax or warnlowvalue and warnhighvalue
     * requires parsing both sides; compared as strings, "10" sorts before "9", so a result of 10
     * would wrongly fall below a bound of 9.
     */
    private String numresult;
    /**
     * Either bound stays null until set; Double.parseDouble throws NullPointerException on null
     * and NumberFormatException on empty text, so callers need to guard before parsing.
     */
    private String referencemax;
    private String referencemin;
    private String referencetext;
    private String subitemcode;
    private String subitemname;
    private String textresult;
    private String unit;
    private String warnhighvalue;
    /**
     * Both warning bounds are independent of the reference bounds; no code here checks that
     * warnlowvalue is below warnhighvalue or that either lies outside the reference range.
     */
    private String warnlowvalue;

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getLab_result_composite_item_sn() {
        return lab_result_composite_item_sn;
    }

    public void setLab_result_composite_item_sn(String lab_result_composite_item_sn) {
        this.lab_result_composite_item_sn = lab_result_composite_item_sn;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMicro() {
        return micro;
    }

    public void setMicro(String micro) {
        this.micro = micro;
    }

    public String getNormalflagname() {
        return normalflagname;
    }

    public void setNormalflagname(String normalflagname) {
        this.normalflagname = normalflagname;
    }

    public String getNumresult() {
        return numresult;
    }

    public void setNumresult(String numresult) {
        this.numresult = numresult;
    }

    public String getReferencemax() {
        return referencemax;
    }

    public void setReferencemax(String referencemax) {
        this.referencemax = referencemax;
    }

    public String getReferencemin() {
        return referencemin;
    }

    public void setReferencemin(String referencemin) {
        this.referencemin = referencemin;
    }

    public String getReferencetext() {
        return referencetext;
    }

    public void setReferencetext(String referencetext) {
        this.referencetext = referencetext;
    }

    public String getSubitemcode() {
        return subitemcode;
    }

    public void setSubitemcode(String subitemcode) {
        this.subitemcode = subitemcode;
    }

    public String getSubitemname() {
        return subitemname;
    }

    public void setSubitemname(String subitemname) {
        this.subitemname = subitemname;
    }

    public String getTextresult() {
        return textresult;
    }

    public void setTextresult(String textresult) {
        this.textresult = textresult;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWarnhighvalue() {
        return warnhighvalue;
    }

    public void setWarnhighvalue(String warnhighvalue) {
        this.warnhighvalue = warnhighvalue;
    }

    public String getWarnlowvalue() {
        return warnlowvalue;
    }

    public void setWarnlowvalue(String warnlowvalue) {
        this.warnlowvalue = warnlowvalue;
    }

    /**
     * Prints all fifteen fields in declaration order with their exact names; unset fields print as
     * the text null.
     */
    @Override
    public String toString() {
        return "ExamineItemDetail_SubItem{" +
                "item_code='" + item_code + '\'' +
                ", lab_result_composite_item_sn='" + lab_result_composite_item_sn + '\'' +
                ", memo='" + memo + '\'' +
                ", micro='" + micro + '\'' +
                ", normalflagname='" + normalflagname + '\'' +
                ", numresult='" + numresult + '\'' +
                ", referencemax='" + referencemax + '\'' +
                ", referencemin='" + referencemin + '\'' +
                ", referencetext='" + referencetext + '\'' +
                ", subitemcode='" + subitemcode + '\'' +
                ", subitemname='" + subitemname + '\'' +
                ", textresult='" + textresult + '\'' +
                ", unit='" + unit + '\'' +
                ", warnhighvalue='" + warnhighvalue + '\'' +
                ", warnlowvalue='" + warnlowvalue + '\'' +
                '}';
    }
}
