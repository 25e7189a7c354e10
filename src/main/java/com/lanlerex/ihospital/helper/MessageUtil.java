/*
 * Shows the given message as a toast by handing it to ToastUtils.
 */
package com.lanlerex.ihospital.helper;

import android.content.Context;

import com.lanlerex.ihospital.util.ToastUtils;

public class MessageUtil {
	
	public static void showMessage(String message, Context context){
		ToastUtils.show(message);
		
	}
}
