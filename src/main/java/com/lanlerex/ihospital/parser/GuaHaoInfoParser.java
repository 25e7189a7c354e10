/*
 * Maps the data object of a 200 response straight onto one GuaHaoInfor with Gson, by field name.
 * Any other code or a JSONException returns null.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.lanlerex.ihospital.model.GuaHaoInfor;

import org.json.JSONException;
import org.json.JSONObject;

public class GuaHaoInfoParser {
	public GuaHaoInfor parseGuaHaoInfo(String result)
	{
		GuaHaoInfor guaHaoInfo = new GuaHaoInfor();
		try 
		{
			JSONObject jobj = new JSONObject(result);
			if (jobj.getInt("code") == 200) 
			{
				JSONObject data = jobj.getJSONObject("data");
				guaHaoInfo = new Gson().fromJson(data.toString(), GuaHaoInfor.class);
				return guaHaoInfo;
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
}
