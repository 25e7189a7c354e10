package com.lanlerex.ihospital.model;

/**
 * SymptomList 的一项。
 */
public class SymptomItem {
}
