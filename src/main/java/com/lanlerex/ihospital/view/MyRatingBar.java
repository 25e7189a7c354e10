/*
 * Builds its five star TextViews in the constructor and keeps the rating as a clamped float.
 * setStar recolors the stars, and each star's click handler sets its own count and reports it.
 */
package com.lanlerex.ihospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

/**
 * 星级评分条：一排五颗星，点亮的星数即评分。可点击时，点第 n 颗星把评分设为 n 并通知监听器；
 * setClickable(false) 使其只用来显示。
 */
public class MyRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * After setStar this is always between 0 and 5. It may hold a fraction while the display
     * rounds it.
     */
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = new TextView(context);
            starView.setText("★");
            starView.setTextSize(28);
            starView.setGravity(Gravity.CENTER);
            starView.setPadding(8, 0, 8, 0);
            // Copied into a final per star, so each handler reports its own position, 1 to 5.
            final int count = i + 1;
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so calling setClickable(false) later still stops
                    // rating changes even though each star keeps its own listener.
                    if (isClickable()) {
                        setStar(count);
                        if (onRatingChangeListener != null) {
                            onRatingChangeListener.onRatingChange(count);
                        }
                    }
                }
            });
            addView(starView);
        }
        // Starts with every star gray.
        setStar(0);
    }

    /**
     * 设置点亮的星数（四舍五入到整颗）
     */
    public void setStar(float starCount) {
        star = Math.max(0, Math.min(STAR_COUNT, starCount));
        // Rounds half up: 3.5 lights four stars and 2.4 lights two. A value of 7 is first clamped
        // to 5.
        int lit = Math.round(star);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i < lit ? R.color.colorAccent : R.color.gray_normal));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
