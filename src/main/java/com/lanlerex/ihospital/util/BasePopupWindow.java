/*
 * Wraps two caller-supplied views in a shared frame inflated from R.layout.ppw_utils and shows it
 * as a focusable, full-screen popup anchored at the bottom of the window. The constructor builds
 * and configures the frame, then calls two abstract hooks so that subclasses can wire up their
 * views. Tapping the frame's dismiss area closes the popup.
 */
package com.lanlerex.ihospital.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanlerex.ihospital.R;

public abstract class BasePopupWindow extends PopupWindow{
    private View contentView;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout;
    private LinearLayout chooseLayout;
    private LinearLayout dismissLayout;

    public BasePopupWindow(Context context, View contentView, View bottomView){
        this.contentView = View.inflate(context, R.layout.ppw_utils, null);
        this.contentView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_ins));
        chooseLayout = (LinearLayout) this.contentView.findViewById(R.id.ppw_choose_pic);
        chooseLayout.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_outs));

        contentLayout = (LinearLayout) this.contentView.findViewById(R.id.ppw_content_view);
        // Here contentView is the constructor parameter, which shadows the field, so the caller's
        // view is added and not the inflated frame.
        contentLayout.addView(contentView);
        bottomLayout = (LinearLayout) this.contentView.findViewById(R.id.ppw_bottom_view);
        contentLayout.addView(bottomView);
        dismissLayout = (LinearLayout) this.contentView.findViewById(R.id.ppw_dismis_view);
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(this.contentView);
        update();
        // Both hooks run inside this constructor, so they run before the subclass constructor body
        // and its field initializers; subclass fields are still unassigned at this point.
        initContentViews(contentView, bottomView);
        initBottomViews(contentView,bottomView);
    }

    /**
     * Shows the popup at the bottom of the window that contains view, with no offset.
     */
    public void showAt(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    protected abstract void initContentViews(View contentView, View bottomView);
    protected abstract void initBottomViews(View contentView,View bottomView);

}
