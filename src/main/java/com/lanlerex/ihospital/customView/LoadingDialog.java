/*
 * Dialog whose window size is given in density-independent units: width and height are multiplied
 * by the display density and the window is centred. The three-argument constructor uses 300 by
 * 220.
 */
package com.lanlerex.ihospital.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class LoadingDialog extends Dialog{
	
	private static int baseWidth=300;
	private static int baseHeight=220;
	
	public LoadingDialog(Context context, int layout, int style) {
		this(context,baseWidth,baseHeight,layout,style);
	}
	
	public LoadingDialog(Context context,int dialogWidth,int dialogHeight,int layout, int style) {
		super(context, style);
		this.setContentView(layout);
		Window win = this.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		float scale = this.getScale(context);
		// E.g. density 1.5 turns 300 by 220 into 450 by 330 pixels; the int cast drops any
		// fraction.
		params.width = (int) (dialogWidth * scale);
		params.height = (int) (dialogHeight * scale);
		params.gravity = Gravity.CENTER;
		win.setAttributes(params);
	}
	/***
	 * 获取屏幕密度作为缩放值
	 */
	private float getScale(Context context) {
		return context.getResources().getDisplayMetrics().density; // 屏幕密度（0.75 / 1.0 / 1.5）
	}
	
}
