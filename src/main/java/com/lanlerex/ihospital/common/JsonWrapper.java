/*
 * Wraps an org.json JSONObject so that parse and lookup failures never throw. Each JSONException
 * is logged and a default is returned instead: 0 from getInt, an empty string from getString and a
 * wrapper around an empty object from getJsonObject.
 */
package com.lanlerex.ihospital.common;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    private JSONObject json = new JSONObject();

    public JsonWrapper(){
        setJson("{}");
    }

    public JsonWrapper(String jsonStr){
        setJson(jsonStr);
    }

    /**
     * The given object is held directly, and a null one makes the getters throw
     * NullPointerException instead of returning defaults.
     */
    public JsonWrapper(JSONObject json){
        this.json = json;
    }

    /**
     * On invalid text the previous object is kept, which for a new wrapper is the empty object
     * from the field initializer.
     */
    public void setJson(String jsonStr){
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException ex){
            Log.e("com.cy.common.json", ex.toString());
        }
    }

    public int getInt(String key){
        int result = 0;
        try {
            result = json.getInt(key);
        } catch (JSONException ex){
            Log.e("com.cy.common.json", ex.toString());
        }

        return result;
    }

    public String getString(String key){
        String result = "";
        try {
            result = json.getString(key);
        } catch (JSONException ex){
            Log.e("com.cy.common.json", ex.toString());
        }

        return result;
    }

    public JsonWrapper getJsonObject(String key){
        JSONObject val = new JSONObject();
        try {
            val = json.getJSONObject(key);
        } catch (JSONException ex){
            Log.e("com.cy.common.json", ex.toString());
        }

        return new JsonWrapper(val);
    }

    @Override
    public String toString(){
        return json.toString();
    }
}
