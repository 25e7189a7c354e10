package com.lanlerex.ihospital.model;

/**
 * One admission date of a hospital number in MyHospitalNotesBean; nothing reads its members.
 */
public class MyHospitalDate {
}
