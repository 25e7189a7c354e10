/*
 * Reads and writes the logged-in user's data in the private SharedPreferences file named by
 * AppUtils.loginStatePrefsName, through one lazily created shared instance. The full login
 * response is stored as JSON under the key "user_info_json". getUserInfo and getPatientList parse
 * that JSON with Gson on every call and return parts of it. saveUserInfo writes typed key-value
 * pairs and getStringValue reads single strings. The prefs handle is opened on the first call that
 * passes a Context and is reused after that, so later Context arguments are ignored.
 */
package com.lanlerex.ihospital.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成功登录后缓存当前用户信息
 */
public class UserInfoCache {
    private static UserInfoCache instance;

    private SharedPreferences prefs;
    private Gson gson;

    /**
     * Lazy singleton with no synchronization: the first caller creates the instance.
     */
    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(AppUtils.loginStatePrefsName, Context.MODE_PRIVATE);
    }

    /**
     * A malformed stored value makes Gson throw JsonSyntaxException to the caller, because this
     * method does not catch it, unlike getPatientList.
     */
    public LoginUserInfoBean.DataBean getUserInfo(Context context) {
        LoginUserInfoBean.DataBean dataBean = null;
        if (prefs == null) {
            prefs = getPrefs(context);
        }
        String json = prefs.getString("user_info_json", "");
        gson = new Gson();
        LoginUserInfoBean bean = gson.fromJson(json, LoginUserInfoBean.class);
        // bean is null when Gson finds no JSON document in the stored text, and the method then
        // returns null.
        if (bean != null) {
            dataBean = bean.getData();
        }
        return dataBean;
    }

    public List<LoginUserInfoBean.DataBean.PatientBean> getPatientList(Context context) {
        LoginUserInfoBean bean = null;
        try {
            if (prefs == null) {

                prefs = getPrefs(context);

            }
            String json = prefs.getString("user_info_json", "");
            gson = new Gson();
            bean = gson.fromJson(json, LoginUserInfoBean.class);


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Returns null when parsing failed or gave no bean, since a JsonSyntaxException is caught
        // and only printed.
        return bean != null ? bean.getData().getPatient() : null;
    }

    /**
     * Only String, Boolean, Float and Integer values are written; values of other types, such as
     * Long or Double, and null values are skipped without notice. A null map writes nothing, and
     * commit() writes synchronously on the calling thread.
     */
    public void saveUserInfo(Context context, HashMap<String, Object> keyValues) {
        if (prefs == null) {
            prefs = getPrefs(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (keyValues != null) {
            for (Map.Entry<String, Object> entry : keyValues.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                }
            }
            editor.commit();
        }
    }

    public String getStringValue(Context context, String sharedPreferencesKey) {
        if (prefs == null) {
            prefs = getPrefs(context);
        }
        // An absent key returns the empty default rather than null.
        return prefs.getString(sharedPreferencesKey, "");
    }
}
