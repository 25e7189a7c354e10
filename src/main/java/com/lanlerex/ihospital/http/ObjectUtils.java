/*
 * Null check used by LoadingDialog.dismiss before it cancels the dialog.
 */
package com.lanlerex.ihospital.http;

public class ObjectUtils {

	public static boolean isNotNull(Object obj) {
		return (obj != null);
	}

}
