/*
 * Builds Department objects from data.dept in a response whose code is 200, keeping only entries
 * with a non-empty dept_id and deptSn. Any missing key or malformed JSON aborts the whole parse
 * and returns null, and so does any other code.
 */
package com.lanlerex.ihospital.parser;

import com.lanlerex.ihospital.model.Department;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentParser {

	public ArrayList<Department> parseDepartments(String result) {

		Department department = null;
		ArrayList<Department> departments =new ArrayList<Department>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getInt also accepts a numeric string, so both 200 and "200" pass.
			if (jsonObject.getInt("code") == 200) {
				JSONObject data = jsonObject.getJSONObject("data");
				JSONArray dept = data.getJSONArray("dept");
				for (int i = 0; i < dept.length(); i++) {
					JSONObject dept_json = dept.getJSONObject(i);
					String dept_id = dept_json.getString("dept_id");
					String deptSn = dept_json.getString("deptSn");
					String deptName = dept_json.getString("deptName");
					// deptName is not checked, so an entry is kept even when its name has no text.
					if (dept_id != null && !"".equals(dept_id)&& deptSn != null && !"".equals(deptSn)) {
						 department=new Department();
						 department.setDeptName(deptName);
						 department.setDeptSn(deptSn);
						 department.setDeptId(dept_id);
						departments .add(department);
					}
				}
				return departments;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
