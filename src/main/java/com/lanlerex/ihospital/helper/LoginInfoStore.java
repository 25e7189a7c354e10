/*
 * Saves a login's phone and flag values into the private login preferences and deletes any stored
 * password.
 */
package com.lanlerex.ihospital.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlerex.ihospital.util.AppUtils;

import java.util.Map;

public class LoginInfoStore {
	private SharedPreferences prefs;
	private Context context;
	
	public LoginInfoStore(Context context, SharedPreferences prefs) {
		this.context = context;
		this.prefs = prefs;
	}
	
	public void saveLoginInfo(Map<String,String> infos){
		// Replaces the prefs given to the constructor with the login preferences file, so that
		// file is the one written.
		prefs = context.getSharedPreferences(AppUtils.loginPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString("phone", infos.get("phone"));
		editor.remove("password");
		editor.putString("flag", infos.get("flag"));		
		// commit writes to storage synchronously before the method returns.
		editor.commit();
	}
}
