package com.lanlerex.ihospital.model;

/**
 * LooperResponse's data. Nothing reads its content.
 */
public class UnitModel {
}
