/*
 * Dims the host window to half alpha while a bottom PopupWindow of certificate types is open.
 * onDismiss restores full alpha, however the popup closes. Every option and the cancel view route
 * to onClick, which copies the option's own label.
 */
package com.lanlerex.ihospital.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

/**
 * 证件类型选择：底部弹出 身份证、护照、军官证，选中的写入目标 TextView。构造时即弹出。
 */
public class CertTypePicker implements View.OnClickListener, PopupWindow.OnDismissListener {

    Activity activity;
    WindowManager.LayoutParams windowParams;
    PopupWindow popupWindow;

    TextView typeText;

    public CertTypePicker(Activity hostActivity, TextView targetText) {
        activity = hostActivity;
        typeText = targetText;
        // The activity's own attributes object is kept, so the same instance is changed and
        // reapplied on show and on dismiss.
        windowParams = activity.getWindow().getAttributes();
        show();
    }

    public void show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.guahao_cert_type_choose, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.cert_type_id_card).setOnClickListener(this);
        view.findViewById(R.id.cert_type_passport).setOnClickListener(this);
        view.findViewById(R.id.cert_type_officer).setOnClickListener(this);
        view.findViewById(R.id.cert_type_cancel).setOnClickListener(this);

        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);
        // Setting a background together with outside-touchable lets a tap outside close the popup,
        // which still goes through onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        windowParams.alpha = 1.0f;
        activity.getWindow().setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // 取消时不改变目标文字
        if (v.getId() != R.id.cert_type_cancel) {
            // Because of this cast, each option view in the layout must be a TextView. Its
            // displayed label is what gets written.
            typeText.setText(((TextView) v).getText().toString());
        }
        popupWindow.dismiss();
    }
}
