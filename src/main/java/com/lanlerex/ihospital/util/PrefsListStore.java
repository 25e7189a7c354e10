/*
 * Saves a List as a JSON array string under one key of a named private SharedPreferences file,
 * then reads it back element by element as a given class. One editor, created in the constructor,
 * serves every write, and each write is committed synchronously.
 */
package com.lanlerex.ihospital.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlerex.ihospital.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 对保存在SharedPreferences 中的List类型数据的读写
 */
public class PrefsListStore {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsListStore(Context context, String sharedPreFname) {
        prefs = context.getSharedPreferences(sharedPreFname, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public <T> void putList(String key, List<T> datas) {
        // A null or empty list writes nothing, so any earlier value under the key stays; call
        // remove to clear it.
        if (datas != null && datas.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(datas);
            Logger.logMessage(key+"   " + data);
            editor.putString(key, data);
            editor.commit();
        }
    }

    public <T> List<T> getList(String key, Class<T> tClass) {
        List<T> datas = new ArrayList<T>();

        String data = prefs.getString(key, null);
        Logger.logMessage(key+"   " + data);
        if (data != null) {
            Gson gson = new Gson();
            // Each element is converted separately with tClass because List<T> carries no T at
            // runtime. A stored value that is not a JSON array makes getAsJsonArray throw.
            for (JsonElement elem : new JsonParser().parse(data).getAsJsonArray()) {
                T t = gson.fromJson(elem, tClass);
                datas.add(t);
            }
        }
        // An absent key yields an empty list, never null.
        return datas;
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }
}
