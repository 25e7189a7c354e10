/*
 * GridView that measures to the full height of all its rows, via a huge AT_MOST height spec, so a
 * scrolling parent shows every row.
 */
package com.lanlerex.ihospital.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView{
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size must fit the lower 30.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec,expandSpec);
	}
}
