/*
 * Converts the top-level data array of a 200 response into MyFavouriteDoctor objects with Gson.
 * Other codes and JSON errors return null.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.model.MyFavouriteDoctor;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteDoctorParser {
	public ArrayList<MyFavouriteDoctor> parseFavouriteDoctors(String result)
	{
		ArrayList<MyFavouriteDoctor> doctors = new ArrayList<MyFavouriteDoctor>();
		try 
		{
			JSONObject jobj = new JSONObject(result);
			if(result!=null)
			{
				// getInt accepts either a number or a numeric string, so 200 and "200" both reach
				// the conversion.
				if(jobj.getInt("code")==200)
				{
					JSONArray jarray = jobj.getJSONArray("data");
					Type listType = new TypeToken<ArrayList<MyFavouriteDoctor>>() {
				    }.getType();
				    doctors = new Gson().fromJson(jarray.toString(), listType);
					return doctors;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
