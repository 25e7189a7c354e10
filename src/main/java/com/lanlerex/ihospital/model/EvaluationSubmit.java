/*
 * Callers fill type and content through the setters, and there are no getters. The values are only
 * read back when the object is serialized to JSON or printed.
 */
package com.lanlerex.ihospital.model;

/**
 * One answered row of the dissatisfaction list, sent as JSON in complain_suggestion: the row's
 * field name (type) and what the patient wrote (content).
 */
public class EvaluationSubmit {
    private String type;
    private String content;

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Debug form, for example EvaluationSubmit{type='A', content='B'}.
        return "EvaluationSubmit{type='" + type + "', content='" + content + "'}";
    }
}
