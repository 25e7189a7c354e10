/*
 * Parses an examination list response: data.datas becomes a list of ExamineList through Gson, and
 * data.page_info is stored as a ReservationList_page_info for later paging. The list is returned
 * only when this whole path succeeds, and null is returned otherwise.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.model.ExamineList;
import com.lanlerex.ihospital.model.ReservationList_page_info;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamineListParser {
    private ReservationList_page_info page_info;

    public List<ExamineList> parseExamineList(String result) {

        List<ExamineList> examineLists = new ArrayList<ExamineList>();

        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The code must be the JSON string "200". A numeric 200 is an Integer and fails
                // this equals.
                if (jsonObject.get("code").equals("200")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    String datas = json.getJSONArray("datas").toString();

                    Type listType = new TypeToken<List<ExamineList>>() {
                    }.getType();
                    examineLists = new Gson().fromJson(datas, listType);

                    JSONObject pageInfo = json.getJSONObject("page_info");
                    Type pageType = new TypeToken<ReservationList_page_info>() {
                    }.getType();
                    page_info = new Gson().fromJson(pageInfo.toString(), pageType);

                    return examineLists;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Valid only after a successful parseExamineList. Before that it returns null, and a failed
     * parse keeps the previous value.
     */
    public ReservationList_page_info getPageInfo() {
        return page_info;
    }
}
