/*
 * Shows a bottom-anchored popup of relationship choices over a host Activity and writes the chosen
 * label into a target TextView. The constructor calls show() at once, which inflates the layout,
 * finds the option views, binds this object as their click handler, dims the Activity window to
 * half opacity and displays a separate PopupWindow held in popupWindow, not this object itself.
 * Each option and cancel restore full opacity and dismiss that popup, and onDismiss restores
 * opacity again, which also covers closing by an outside tap.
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

public class RelationPopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    Activity activity;
    /**
     * The host window's attribute object, fetched once; alpha changes are made on it and then
     * pushed back with setAttributes so that they take effect.
     */
    WindowManager.LayoutParams windowParams;
    /**
     * The window that is actually displayed; every dismiss call goes through it.
     */
    PopupWindow popupWindow;

    /**
     * Receives the chosen label; cancel and outside taps leave its text unchanged.
     */
    TextView relationText;
    TextView cancelText;
    TextView kinfolkText;
    TextView familyText;
    TextView friendText;
    TextView otherText;

    /**
     * Creating an instance displays the popup immediately; callers have no separate show step.
     */
    public RelationPopup(Activity hostActivity, TextView targetText) {
        activity = hostActivity;
        relationText = targetText;
        windowParams = activity.getWindow().getAttributes();
        show();
    }

    /**
     * Requires initViews to have run first, because the option fields stay null until then.
     */
    public void bindClickListeners() {
        kinfolkText.setOnClickListener(this);
        familyText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        friendText.setOnClickListener(this);
        otherText.setOnClickListener(this);
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.guohao_person_relation, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        initViews(view);

        bindClickListeners();

        // Dims the Activity behind the popup: 0.5 halves its opacity until a click or onDismiss
        // sets it back to 1.0.
        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, which then fires onDismiss.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(this);

        // Anchored to the decor view with Gravity.BOTTOM and zero offsets, so the full-width popup
        // sits at the bottom edge of the screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void initViews(View view) {
        cancelText = (TextView) view
                .findViewById(R.id.relation_cancel);
        familyText = (TextView) view.findViewById(R.id.relation_family);
        friendText = (TextView) view.findViewById(R.id.relation_friend);
        kinfolkText = (TextView) view.findViewById(R.id.relation_kinfolk);
        otherText = (TextView) view.findViewById(R.id.relation_other);
    }

    @Override
    public void onDismiss() {
        windowParams.alpha = 1.0f;
        activity.getWindow().setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {
        // Each choice writes a fixed label; for example, tapping relation_friend sets the target
        // to 朋友. The alpha reset in each branch is repeated by onDismiss once
        // popupWindow.dismiss() runs.
        switch (v.getId()) {
            case R.id.relation_family:
                relationText.setText("家庭成员");
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
                break;
            case R.id.relation_kinfolk:
                relationText.setText("亲戚");
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
                break;
            case R.id.relation_friend:
                relationText.setText("朋友");
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
                break;
            case R.id.relation_other:
                relationText.setText("其它");
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
                break;
            // Cancel closes the popup without touching the target text.
            case R.id.relation_cancel:
                windowParams.alpha = 1.0f;
                activity.getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

}
