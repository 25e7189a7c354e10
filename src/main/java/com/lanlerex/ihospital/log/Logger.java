/*
 * Static wrappers over android.util.Log that write only while enabled is true, all under the tag
 * field. logMessage writes at error level, the same as logError.
 */
package com.lanlerex.ihospital.log;

import android.util.Log;

/**
 * @ClassName Logger 
 * @Description 日志打印 
 */

public class Logger {

	private static boolean enabled = true; // 默认输出等级为error
	private static String tag = "";

	public Logger() {
	}

	public static void logError(String errorMessage) {
		if (enabled)
			Log.e(tag, errorMessage);
	}

	public static void logMessage(String message) {
		if (enabled)
			Log.e(tag, message);
	}

	public static void debug(String message) {
		if (enabled)
			Log.d(tag, message);
	}
}
