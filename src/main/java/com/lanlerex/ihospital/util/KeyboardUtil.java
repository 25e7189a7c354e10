/*
 * Both methods close the input method shown for the window that holds the given view. hideKeyboard
 * only passes its Activity on as the Context.
 */
package com.lanlerex.ihospital.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the window a view is in.
 */
public class KeyboardUtil {

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager manager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If getSystemService gives null, nothing happens.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view, Activity activity) {
        hideSoftInput(view, activity);
    }
}
