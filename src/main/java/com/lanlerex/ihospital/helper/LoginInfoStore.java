package com.lanlerex.ihospital.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlerex.ihospital.util.AppUtils;

import java.util.Map;

public class LoginInfoStore {
	private SharedPreferences pr;
	private Context context;
	
	public LoginInfoStore(Context context, SharedPreferences pr) {
		this.context = context;
		this.pr = pr;
	}
	
	public void saveLoginInfo(Map<String,String> infos){
		pr = context.getSharedPreferences(AppUtils.loginPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pr.edit();
		
		editor.putString("phone", infos.get("phone"));
		editor.putString("password", infos.get("password"));
		editor.putString("flag", infos.get("flag"));		
		editor.commit();
	}
}
