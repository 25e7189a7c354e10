/*
 * Shows an AlertDialog with the wait_layout content that ignores outside touches but can be
 * cancelled with back, and cancels it on request. Each show() builds a new dialog and overwrites
 * the field, so dismiss() reaches only the latest one.
 */
package com.lanlerex.ihospital.http;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import com.lanlerex.ihospital.R;

public class LoadingDialog {

	private AlertDialog dialog;
	private Context context;

	public LoadingDialog(Context context) {
		this.context = context;
	}

	public void show() {
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		dialog.setCancelable(true);
		// The content is set after show(), since AlertDialog installs its own content when first
		// shown and would replace an earlier one.
		window.setContentView(R.layout.wait_layout);
	}

	public void dismiss() {
		try {
			if (ObjectUtils.isNotNull(dialog))
				dialog.cancel();
		} catch (Exception e) {
		}

	}
}
