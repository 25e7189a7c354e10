/*
 * Pairs a poll_id with a choice_id as two private strings behind plain accessors; both stay null
 * until their setters run.
 */
package com.lanlerex.ihospital.model;

public class EvaluationParamEntity {

    private String poll_id;
    private String choice_id;

    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public String getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(String choice_id) {
        this.choice_id = choice_id;
    }
}
