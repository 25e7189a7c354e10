/*
 * Dialog showing a titled, scrollable notice with a toggleable "no tips" option. When the option
 * is on, confirming writes the string "showregistration" under the caller's preferenceKey in the
 * registration preferences file before closing; otherwise it just closes. isPreferenceEmpty reads
 * that same key and is true while nothing has been stored.
 */
package com.lanlerex.ihospital.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.AppUtils;

public class RegistrationDialog extends Dialog{
	
	private TextView noTipsCheckBox,confirmButton;
	private TextView contentView,titleView,notifyView;
 	private boolean noTipsChecked=false;
	private SharedPreferences prefs;
	
	public RegistrationDialog(final Context context,String registrationStr,String registrationTitle,final String preferenceKey) {
		super(context,R.style.customDialog);
		
		setContentView(R.layout.registration_dialog);
		confirmButton = (TextView) findViewById(R.id.im_know);
		noTipsCheckBox = (TextView) findViewById(R.id.no_tips);
		contentView = (TextView) findViewById(R.id.registration_content);
		notifyView = (TextView) findViewById(R.id.notify);
		contentView.setText(registrationStr);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		titleView = (TextView) findViewById(R.id.registration_title);
		titleView.setText(registrationTitle);
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noTipsChecked){
					// savePreference takes (value, key), so the fixed string is the value and
					// preferenceKey the key.
					savePreference(context, 
							"showregistration", 
							preferenceKey);
					dismiss();
				}else {
					dismiss();
				}
			}
		});
		
		noTipsCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the flag; the first turns it on, since it starts false.
				noTipsChecked = !noTipsChecked;
				Drawable drawable;
				if(noTipsChecked){
					drawable= context.getResources().getDrawable(R.mipmap.select_tips);
				}else{
					drawable= context.getResources().getDrawable(R.mipmap.default_no_tips);
				}
				// setCompoundDrawables draws with the drawable's current bounds, so they are set
				// to its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				noTipsCheckBox.setCompoundDrawables(drawable, null, null, null); 
			}
		});
		// The extra notify line is shown only for that exact title; any other title, null
		// included, hides it.
		if("预约须知".equals(registrationTitle)){
			notifyView.setVisibility(View.VISIBLE);
		}else {
			notifyView.setVisibility(View.GONE);
		}
	}
	
	private void savePreference(Context context,String value,String key) {
		// prefs is reopened on each call rather than kept from the constructor.
		prefs = context.getSharedPreferences(AppUtils.registrationPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString(key, value);
		Logger.logError("进入时存的数据"+value);
		// commit writes synchronously, so the value is stored before the dialog is dismissed.
		editor.commit();
	}
	
	public boolean isPreferenceEmpty(Context context,String key) {
		prefs = context.getSharedPreferences(AppUtils.registrationPrefsName, Context.MODE_PRIVATE);
		String result = prefs.getString(key, "");
		Logger.logError("获取到的结果是"+result);
		// A missing key reads as "" through the default, so both a missing and an empty value
		// count as empty.
		return result.equals("");
	}
}
