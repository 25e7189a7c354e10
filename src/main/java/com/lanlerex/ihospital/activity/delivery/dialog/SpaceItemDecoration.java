/*
 * Adds spacing around RecyclerView items in one of two modes chosen by the constructor: fixed
 * insets on all four sides, or bottom-only spacing where the first item differs from the rest.
 */
package com.lanlerex.ihospital.activity.delivery.dialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left,right,bottom,top;
    /**
     * Zero selects the four-side mode, so passing 0 to the two-argument constructor gives every
     * item the same bottom gap and no other insets.
     */
    private int otherBottom = 0;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    public SpaceItemDecoration(int bottom, int otherBottom) {
        this.bottom = bottom;
        this.otherBottom = otherBottom;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                               final RecyclerView parent, final RecyclerView.State state) {
        // Without otherBottom every side gets its own spacing; with it, the first item
        // uses bottom and all following items use otherBottom.
        if (otherBottom == 0) {
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;
            outRect.top = top;
        }else {
            // For example, with (20, 10) the item at adapter position 0 gets a 20px bottom gap and
            // every other item 10px.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = bottom;
            }else {
                outRect.bottom = otherBottom;
            }
        }
    }
}
