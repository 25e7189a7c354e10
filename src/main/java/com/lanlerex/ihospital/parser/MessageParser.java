/*
 * Collects entries of data.items from a 200 response into a list of MessageGuaHaoData, chosen by
 * the messageType each entry carries. Entries of other types are not added, so the list may be
 * empty. A JSON error or any other code returns null.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.lanlerex.ihospital.model.MessageGuaHaoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

	
	public ArrayList<Object> parseMessages(String result) {
		ArrayList<Object> items = new ArrayList<Object>();
		MessageGuaHaoData data = null;
		try {
			JSONObject jobject = new JSONObject(result);
			if (jobject.getInt("code") == 200) {
				JSONObject jobj = jobject.getJSONObject("data");
				JSONArray Jsons = jobj.getJSONArray("items");
				for (int i = 0; i < Jsons.length(); i++) {
					JSONObject Json = Jsons.getJSONObject(i);
					// messageType is required, because an entry without it throws and the whole
					// parse returns null.
					String message_type = Json.getString("messageType");
					if (message_type.equals(""))
					{
						 data = new Gson().fromJson(Json.toString(), MessageGuaHaoData.class);
						items.add(data);
					} else if (!Json.getString("messageType").equals(
							"")&&Json.getString("messageType").equals("")) {

					}
				}
				return items;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

}
