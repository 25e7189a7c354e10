/*
 * Shared string keys. Each field is public static but not final, so any code can reassign a key
 * for every user.
 */
package com.lanlerex.ihospital.common;

public class ExtraKeys {
	//开始提醒
	public static String openRemind="open_remind";
	public static String inHospitalNo="inHospitalNo";
	public static String barCode="P_BAR_CODE";
	public static String times="tiems";
	public static String status="status";
	public static String countInOtherAreaLogin="count_in_other_area_login";
	public static String patientName="patient_name";
	public static String fromSource="from";
	public static String exitKey="exit";
}
