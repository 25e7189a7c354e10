/*
 * Converts the top-level data array of a 200 response into LoginUserInfoBean.DataBean.PatientBean
 * objects with Gson. Unlike the other parsers, a non-200 code returns an empty list. Any
 * exception, including a malformed result or a failed Gson conversion, returns null.
 */
package com.lanlerex.ihospital.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.model.LoginUserInfoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName PatientParser
 * @Content 患者信息数据的解析类
 */

public class PatientParser {

    private String message = null;
    //解析出来的数据按照json数据在整个业务逻辑中规定的大括号的方式一步一步跟踪调用get方法
    //使用javabean类解析
    public List<LoginUserInfoBean.DataBean.PatientBean> parsePatients(String result) {
        List<LoginUserInfoBean.DataBean.PatientBean> patients = new ArrayList<LoginUserInfoBean.DataBean.PatientBean>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 200) {
                // msg is stored in message only on a 200 response; otherwise message keeps its
                // earlier value.
                message = jsonObject.getString("msg");
                JSONArray data = jsonObject.getJSONArray("data");
                Type listType = new TypeToken<List<LoginUserInfoBean.DataBean.PatientBean>>() {
                }.getType();
                patients = new Gson().fromJson(data.toString(), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return patients;
    }
}
