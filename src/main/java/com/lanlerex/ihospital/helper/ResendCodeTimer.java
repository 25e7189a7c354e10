/*
 * Counts down on a resend-code button, keeping it unclickable and showing the seconds left, then
 * makes it clickable again as 重发.
 */
package com.lanlerex.ihospital.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public class ResendCodeTimer extends CountDownTimer{
	private TextView button = null;	

	public ResendCodeTimer(long millisInFuture, long countDownInterval,TextView button) {
		super(millisInFuture, countDownInterval);		
		this.button = button;
	}

	@Override
	public void onFinish() {
		button.setText("重发");
		button.setClickable(true);		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		// Integer division drops the fraction, e.g. 59500 ms shows 59秒.
		button.setText(millisUntilFinished / 1000 + "秒");	
	}

}
