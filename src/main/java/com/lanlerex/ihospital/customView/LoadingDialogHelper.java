/*
 * Creates, shows and cancels a loading dialog built from dialog_loading, which outside touches
 * cannot close. show must come before dismiss, since dialog is only set there; each show replaces
 * the reference, so dismiss cancels only the latest dialog.
 */
package com.lanlerex.ihospital.customView;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlerex.ihospital.R;

public class LoadingDialogHelper {
	private LoadingDialog dialog;
	private Context context;
	public LoadingDialogHelper(Context context){
		this.context=context;
	}
	public void show(int dialogWidth,int dialogHeight){
		dialog = new LoadingDialog(context, dialogWidth, dialogHeight,  R.layout.dialog_loading, R.style.customDialog);
		Window win = dialog.getWindow();  
        WindowManager.LayoutParams params = win.getAttributes();  
        params.alpha = 1.0f; //设置透明度  
        win.setAttributes(params); 
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		ImageView loadingImg = (ImageView)dialog.findViewById(R.id.iv_dialog_loading);
		// The image's drawable must implement Animatable; it is started after the dialog is shown.
		Animatable animatable =  (Animatable)loadingImg.getDrawable();
		animatable.start();
	}
	
	public void dismiss(){
		dialog.cancel();
	}
}
