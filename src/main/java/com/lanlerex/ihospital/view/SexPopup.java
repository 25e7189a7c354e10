/*
 * Shows a bottom-anchored popup over a host Activity for picking 男 or 女 and writes the choice into
 * a target TextView. The constructor calls show() at once, which inflates the layout, finds and
 * wires the three options, halves the Activity window's opacity and displays the separate
 * PopupWindow held in popupWindow. Clicks only set text and dismiss, and onDismiss alone restores
 * opacity for both taps and outside touches.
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

public class SexPopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    Activity activity;
    WindowManager.LayoutParams windowParams;
    PopupWindow popupWindow;

    /**
     * Target of the selection; cancel and outside taps leave its text unchanged.
     */
    TextView sexText;
    TextView cancelText;
    TextView manText;
    TextView womanText;

    public SexPopup(Activity hostActivity, TextView targetText) {
        activity = hostActivity;
        sexText = targetText;
        windowParams = activity.getWindow().getAttributes();
        show();
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.guohao_sex_choose, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // initViews fills the option fields that bindClickListeners then dereferences, so this
        // order is required.
        initViews(view);

        bindClickListeners();

        // 0.5 dims the Activity until onDismiss sets alpha back to 1.0.
        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);
        // A background plus outside-touchable lets a tap outside the popup dismiss it and fire
        // onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(this);

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void initViews(View view) {
        manText = (TextView) view.findViewById(R.id.tv_man);
        womanText = (TextView) view.findViewById(R.id.tv_woman);
        cancelText = (TextView) view.findViewById(R.id.tv_sex_cancel);
    }

    public void bindClickListeners() {
        manText.setOnClickListener(this);
        womanText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onDismiss() {
        // The only place the dim is undone, since onClick only dismisses; every close path passes
        // through here.
        windowParams.alpha = 1.0f;
        activity.getWindow().setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // For example, tapping tv_woman sets the target to 女, then dismiss() triggers onDismiss to
        // restore opacity.
        switch (v.getId()) {
            case R.id.tv_man:
                sexText.setText("男");
                popupWindow.dismiss();
                break;
            case R.id.tv_woman:
                sexText.setText("女");
                popupWindow.dismiss();
                break;
            case R.id.tv_sex_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
