/*
 * Two-state marker, Checked or UnCheck, for a body symptom question.
 */
package com.lanlerex.ihospital.model;

public enum BodySympotomQuestionType {
    Checked,
    UnCheck
}
