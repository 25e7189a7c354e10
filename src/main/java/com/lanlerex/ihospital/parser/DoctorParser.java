/*
 * Maps data.doctor of a 200 response into Doctor objects, copying Haobie, DoctorCode and
 * DoctorName from each entry. A null result, another code or any missing key returns null instead
 * of a partial list.
 */
package com.lanlerex.ihospital.parser;

import com.lanlerex.ihospital.model.Doctor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName DoctorParser
 * @Content 医生列表数据解析类
 */

public class DoctorParser {
	//医生列表数据解析方法
	public List<Doctor> parseDoctors(String result) {
		List<Doctor> doctors = new ArrayList<Doctor>();
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("code") == 200) {
					//使用javabean类解析
					JSONObject data = jsonObject.getJSONObject("data");
					JSONArray doctor = data.getJSONArray("doctor");
					for (int i = 0; i < doctor.length(); i++) {
						// Each element must be a JSON object, because it is cast directly before
						// its fields are read.
						JSONObject Json = (JSONObject) doctor.get(i);
						Doctor person = new Doctor();
						person.setHaobie(Json.getString("Haobie"));
						person.setDoctorCode(Json.getString("DoctorCode"));
						person.setDoctorName(Json.getString("DoctorName"));
						doctors.add(person);
					}
					return doctors;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
