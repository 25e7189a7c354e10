/*
 * Untitled dialog that displays the given text; tapping the title view closes it. The text views
 * are public so callers can change them.
 */
package com.lanlerex.ihospital.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

public class NoInHospitalDialog extends Dialog {
	public TextView titleView;
	public TextView contentView;
	public NoInHospitalDialog(Context context,String content) {
		super(context);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_no_inhospital_service);
		titleView = (TextView) findViewById(R.id.dialog_no_inhospital_tv);
		contentView = (TextView) findViewById(R.id.dialog_no_inhospital_content_tv);
		// Appending "" makes a null content show as the text "null".
		contentView.setText(content+"");

		titleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


	}

}
