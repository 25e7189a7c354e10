package com.lanlerex.ihospital.model;

/**
 * The state of one row of the dissatisfaction list in EvaluationActivity: the text typed into it
 * (number) and whether the row is open ("VISIBLE") or closed ("GONE"). A new row is closed.
 */
public class NumberInfo {
    private String number = "";
    private String type = "GONE";

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
