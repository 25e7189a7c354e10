/*
 * Converts data.datas of a 200 response into a list of DoctorWorkTime with Gson, matching JSON
 * keys to field names. Any other code or a JSONException yields null.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.model.DoctorWorkTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorWorkTimeParser {
	public List<DoctorWorkTime> parseWorkTimes(String result)
	{
		List<DoctorWorkTime> list = new ArrayList<DoctorWorkTime>();
		try 
		{
			JSONObject jobj = new JSONObject(result);
			if (jobj.getInt("code") == 200) 
			{
				JSONObject obj = jobj.getJSONObject("data");
				
				JSONArray json = obj.getJSONArray("datas");
				// The anonymous TypeToken subclass keeps the generic element type at run time,
				// which Gson needs to build DoctorWorkTime objects instead of maps.
				Type listType = new TypeToken<ArrayList<DoctorWorkTime>>() {}
			    .getType();
				list = new Gson().fromJson(json.toString(),listType);
				return list;
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return null;
	}
}
