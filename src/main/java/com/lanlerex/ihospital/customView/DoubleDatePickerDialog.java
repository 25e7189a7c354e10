/*
 * Dialog with two date pickers for choosing a start and an end date. Only cancel is wired here;
 * callers attach their own handler through getCommitButton and read the choices with getStartDate
 * and getEndDate, which return year-month-day text.
 */
package com.lanlerex.ihospital.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.util.AppUtils;

public class DoubleDatePickerDialog extends Dialog {
	private TextView cancelButton, commitButton, titleView, introView;

	private DatePicker startPicker, endPicker;
	/**
	 * Scratch values overwritten by each date getter, so they hold whichever picker was read last.
	 */
	private int year,month,dayOfMonth;

	public DoubleDatePickerDialog(Context context) {
		super(context, R.style.mydatepickerdialog);
		setContentView(R.layout.dialog_doubledatepickr);
		// setContentView must run before initViews looks the views up, and initViews before
		// setListeners, which needs cancelButton.
		initViews();
		setListeners();
	}

	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.tv_dialog_doubleDatePicker_simple_cancel);
		commitButton = (TextView) findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit);
		titleView = (TextView) findViewById(R.id.tv_dialog_doubleDatePicker_simple_title);
		introView = (TextView) findViewById(R.id.tv_dialog_doubleDatePicker_simple_intro);
		
		startPicker = (DatePicker) findViewById(R.id.datePickerStart);
		endPicker = (DatePicker) findViewById(R.id.datePickerEnd);

		
		AppUtils.resizeNumberPickers(startPicker);
		AppUtils.resizeNumberPickers(endPicker);
	}

	public DatePicker getStartPicker() {
		return startPicker;
	}

	private void setListeners() {
		
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DoubleDatePickerDialog.this.dismiss();
			}
		});
	}

	public View getCommitButton() {
		return commitButton;
	}

	public String getStartDate() {
		year = startPicker.getYear();
		// Jan = 0, need to convert it to 1
		month = startPicker.getMonth() + 1;
		dayOfMonth = startPicker.getDayOfMonth();
		// Months and days are not zero-padded: the seventh of March, month index 2, ends in
		// "-3-7".
		return year + "-" + month + "-" + dayOfMonth;
	}

	public String getEndDate() {
		year = endPicker.getYear();
		// Jan = 0, need to convert it to 1
		month = endPicker.getMonth() + 1;
		dayOfMonth = endPicker.getDayOfMonth();
		return year + "-" + month + "-" + dayOfMonth;
	}

	public TextView getIntroView() {
		return introView;
	}
}
