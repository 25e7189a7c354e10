/*
 * Saves and reads single values in the private preferences file "share_data_new", choosing the
 * typed put or get from the runtime type of the value. loadData uses the value passed in both to
 * pick that type and as the default when the key is absent. Writes are finished by EditorCompat,
 * which calls apply through reflection when the Editor has it and commit otherwise.
 */
package com.lanlerex.ihospital.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs {

	public static void saveData(Context mContext, String key, Object value) {
		SharedPreferences sp = mContext.getSharedPreferences("share_data_new",
				Context.MODE_PRIVATE); // 获得Sp对象
		SharedPreferences.Editor editor = sp.edit(); // 获得Editor对象
		if (value instanceof String) { // 如果传入的值类型为String,调用editor.putString的方法
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) { // 如果传入的值类型为Integer,调用editor.putInt的方法
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) { // 如果传入的值类型为Boolean,调用editor.putBoolean的方法
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) { // 如果传入的值类型为Float,调用editor.putFloat的方法
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) { // 如果传入的值类型为Long,调用editor.putLong的方法
			editor.putLong(key, (Long) value);
		} else {
			// Any other type is stored as its toString text, so value must not be null.
			editor.putString(key, value.toString()); // 否则调用editor.putString的方法
		}
		EditorCompat.apply(editor);
	}

	/**
	 * For example loadData(ctx, "age", 0) returns the stored int for "age", or 0 when the key is
	 * absent; reading a key saved under another type makes SharedPreferences throw
	 * ClassCastException.
	 */
	public static Object loadData(Context mContext, String key, Object value) {
		SharedPreferences sp = mContext.getSharedPreferences("share_data_new",
				Context.MODE_PRIVATE);
		if (value instanceof String) { // 如果传入的值类型为String,调用sp.getString的方法
			return sp.getString(key, (String) value); // key在sp中存在的时返回sp中的值，否则返回传入的值。
		} else if (value instanceof Integer) { // 如果传入的值类型为Integer,调用sp.getInt的方法
			return sp.getInt(key, (Integer) value);
		} else if (value instanceof Boolean) { // 如果传入的值类型为Boolean,调用sp.getBoolean的方法
			return sp.getBoolean(key, (Boolean) value);
		} else if (value instanceof Float) { // 如果传入的值类型为Float,调用sp.getFloat的方法
			return sp.getFloat(key, (Float) value);
		} else if (value instanceof Long) { // 如果传入的值类型为Long,调用sp.getLong的方法
			return sp.getLong(key, (Long) value);
		}
		// Defaults of any other type return null, even for keys that saveData stored through
		// toString.
		return null;
	}

	private static class EditorCompat {

		/**
		 * The lookup runs once, when EditorCompat is first used.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					// apply writes to disk asynchronously and returns at once, without a success
					// result.
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is absent or its reflective call failed; commit writes
			// synchronously.
			editor.commit();
		}
	}

}
