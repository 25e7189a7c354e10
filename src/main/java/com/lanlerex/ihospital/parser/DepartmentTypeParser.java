/*
 * Reads the data array of a 200 response into DepartmentType_item objects wrapped in one
 * DepartmentType. Each entry and the final list are logged at error level through Logger. Every
 * entry is added, even when both of its fields are left unset.
 */
package com.lanlerex.ihospital.parser;

import android.text.TextUtils;

import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DepartmentType;
import com.lanlerex.ihospital.model.DepartmentType_item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentTypeParser {

	public DepartmentType parseDepartmentType(String result) {

		DepartmentType departmentType = new DepartmentType();
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString turns a numeric code into text, so code 200 becomes "200" and still
			// matches.
			String code = jsonObject.getString("code");
			if (code.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("data");
				ArrayList<DepartmentType_item> items = new ArrayList<DepartmentType_item>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					Logger.logError(""+item);
					DepartmentType_item typeItem = new DepartmentType_item();
					// deptType_id is required, because getString throws when the key is missing
					// and the parse then ends with null.
					if (!TextUtils.isEmpty(item.getString("deptType_id"))) {
						typeItem.setDeptType_id(item.getString("deptType_id"));
					}
					Logger.logError(""+item.optString("deptTypeName"));
					// deptTypeName is optional: optString yields no text for a missing key, and
					// the setter is then skipped.
					if (!TextUtils.isEmpty(item.optString("deptTypeName"))) {
						typeItem.setDeptTypeName(item.optString("deptTypeName"));
					}
					items.add(typeItem);
				}
				Logger.logError(""+items);
				departmentType.setItems(items);
				return departmentType;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
