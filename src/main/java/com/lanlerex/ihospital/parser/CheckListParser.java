/*
 * Turns a check-list response into CheckList objects from data.datas with Gson, and keeps
 * data.page_info in a field read through getPageInfo. It returns null for a null source, for a
 * code other than the string "200", or on a JSONException.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.model.CheckList;
import com.lanlerex.ihospital.model.ReservationList_page_info;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckListParser {
	private ReservationList_page_info page_info;
	public List<CheckList> parseCheckList(String source)
	{
		List<CheckList> list = new ArrayList<CheckList>();
		if(source!=null)
		{
			try
			{
				JSONObject json = new JSONObject(source);
				// get returns the raw value, so this matches only a JSON string "200". A numeric
				// 200 arrives as an Integer and fails the equals.
				if(json.get("code").equals("200"))
				{
					JSONObject obj = json.getJSONObject("data");
					
					JSONArray jsonArray = obj.getJSONArray("datas");
					
					Type listType = new TypeToken<List<CheckList>>() {
					}.getType();
					list = new Gson().fromJson(jsonArray.toString(),listType);
					
					
					JSONObject jobj = obj.getJSONObject("page_info");
					Type pageType = new TypeToken<ReservationList_page_info>() {
					}.getType();
					page_info = new Gson().fromJson(jobj.toString(),pageType);
					return list;
				}
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Holds the result of the last successful parse. A failed parse leaves the earlier value in
	 * place.
	 */
	public ReservationList_page_info getPageInfo()
	{
		return page_info;
	}
}
