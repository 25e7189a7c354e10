/*
 * Mutable state for one row. Both fields start non-null, answer as an empty string and type as
 * "GONE", so reading a new row never gives null.
 */
package com.lanlerex.ihospital.model;

/**
 * The state of one row of the dissatisfaction list in EvaluationActivity: the text typed into it
 * (answer) and whether the row is open ("VISIBLE") or closed ("GONE"). A new row is closed.
 */
public class NumberInfo {
    private String answer = "";
    /**
     * Visibility is stored as the text "VISIBLE" or "GONE", not as a view constant. setType
     * accepts any string.
     */
    private String type = "GONE";

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
