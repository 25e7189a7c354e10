/*
 * Turns the raw reservation-list text into a ReservationList in two passes. org.json first walks
 * the envelope and checks code; then Gson reads each part of data from that part's re-serialized
 * text. The three parts are put into one new ReservationList. The parser keeps no state, so one
 * instance can be reused.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.model.ReservationList;
import com.lanlerex.ihospital.model.ReservationList_item;
import com.lanlerex.ihospital.model.ReservationList_page_info;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约记录列表（/users/reservation/list）的解析：data 中的 datas 为记录，page_info 为分页，
 * patientlist 为该用户的就诊人姓名。
 */
public class RecordParser {

    /**
     * code 为 200 时返回解析结果，否则或内容无法解析时返回 null。
     */
    public ReservationList parse(String result) {
        if (result == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws JSONException when code is missing or not numeric. That exception
            // reaches the catch and gives null, just like a non-200 code.
            if (json.getInt("code") != 200) {
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            Gson gson = new Gson();
            ReservationList list = new ReservationList();
            // The anonymous TypeToken subclass keeps the generic ArrayList<ReservationList_item>
            // type at run time, which a plain class literal cannot express.
            list.setItems(gson.<ArrayList<ReservationList_item>>fromJson(data.getJSONArray("datas").toString(),
                    new TypeToken<ArrayList<ReservationList_item>>() {
                    }.getType()));
            // The page info is a single object, so its class literal is enough here.
            list.setPage_info(gson.fromJson(data.getJSONObject("page_info").toString(), ReservationList_page_info.class));
            list.setPatientList(gson.<ArrayList<String>>fromJson(data.getJSONArray("patientlist").toString(),
                    new TypeToken<ArrayList<String>>() {
                    }.getType()));
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
