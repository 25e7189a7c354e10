package com.lanlerex.ihospital.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;
    private static int PADDING = 30;
    private static Context context = null;

    public static void init(Context context) {
        ToastUtils.context = context;
        toast = Toast.makeText(ToastUtils.context, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The background colour's string is hidden in this build (""), so its parse throws; the
        // toast then keeps the platform's look, and show() still works.
        try {
            LinearLayout toastView = (LinearLayout) toast.getView();
            toastView.setPadding(PADDING, PADDING, PADDING, PADDING);
            toastView.setBackgroundColor(Color.parseColor(""));
            TextView messageTextView = (TextView) toast.getView().findViewById(android.R.id.message);
            messageTextView.setTextColor(Color.WHITE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void show(String content){
        toast.setText(content);
        toast.show();
    }
}
