/*
 * Both constructors only pass their arguments up. The class adds no attributes, measuring or
 * drawing of its own.
 */
package com.lanlerex.ihospital.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The screens' content and title bar container. The code only finds it and uses it as a
 * LinearLayout.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
