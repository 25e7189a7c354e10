/*
 * Each constructor only passes its arguments to NoScrollListView, so layouts can name this class
 * in its place and get the same measuring.
 */
package com.lanlerex.ihospital.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanlerex.ihospital.customView.NoScrollListView;

/**
 * 嵌在可滚动页面里的列表，展开显示全部行（即 NoScrollListView）。
 */
public class MyListView extends NoScrollListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
