/*
 * Draws a vertical wheel of strings whose middle entry is the selection, with text size and alpha
 * shrinking by distance from the centre. Dragging changes a pixel offset, and each time it passes
 * half an item height the list is rotated one step while selectedIndex stays at the same index. On
 * release a Timer task posts to a Handler every 10 ms, which walks the offset back to zero and
 * then hands the centred entry to the OnSelectListener. Nothing is drawn until onMeasure has set
 * the sizes.
 */
package com.lanlerex.ihospital.activity.TimePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    private List<String> items;

    private int selectedIndex;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private float lastDownY;

    /**
     * Placeholders until onMeasure sets the maximum to a seventh of the height and the minimum to
     * that divided by 2.2.
     */
    private float maxTextSize = 80.0f;
    private float minTextSize = 40.0f;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x333333;
    /**
     * Pixel shift of all rows from rest; positive moves them down, and onTouchMove keeps it within
     * half an item height.
     */
    private float offset = 0.0f;

    private OnSelectListener listener;
    private Timer timer;
    private RefreshTask scrollTask;

    private boolean isMeasureFinished = false;

    // Moves the offset back towards zero step by step, then reports the selected item
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Within 2 pixels of rest the offset snaps to zero and a running task is cancelled and
            // reported; e.g. offset 7 goes 5, 3, 1, then 0.
            if (Math.abs(offset) < 2) {
                offset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();

                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // offset divided by its absolute value is its sign, so each tick moves 2 pixels
                // toward zero from either side.
                offset = offset - offset / Math.abs(offset) * 2;
            }
            invalidate();
        }
    };

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null)
            listener.onSelect(items.get(selectedIndex));
    }

    public void setData(List<String> items) {
        this.items = items;
        // Starts on the middle entry, e.g. index 12 of 24 or 30 of 60; the list passed in is
        // stored, not copied, and later drags reorder it.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        // Rotates the list until the requested entry sits at index size/2; e.g. 60 items and
        // selected 10 give distance 20, so 20 moves from back to front carry that entry and
        // selectedIndex to 30.
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0)
            for (int i = 0; i < -distance; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        else if (distance > 0)
            for (int i = 0; i < distance; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        invalidate();
    }

    public void setSelected(String selected) {
        // Only the first equal entry is used; no match leaves the wheel unchanged.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
    }

    private void moveFirstToEnd() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void moveLastToFront() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    public PickerView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // e.g. height 700 gives a maximum text size of 100 and a minimum of about 45.5.
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;
        isMeasureFinished = true;
        invalidate();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasureFinished) return;
        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // The centre row's distance is just the offset, so at rest it gets scale 1, full size and
        // alpha 255.
        float scale = calculateScale(viewHeight / 4f, offset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int offsetItem, int rate) {
        float itemHeight = minTextSize * 2.8f;
        // Since y works out to the centre plus rate times offsetItem times itemHeight plus offset,
        // every row moves by the same offset.
        float distance = offsetItem * itemHeight + rate * offset;
        float scale = calculateScale(viewHeight / 4f, distance);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + distance * rate);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex + rate * offsetItem), (float) (viewWidth / 2.0), baseline, paint);
    }

    /**
     * Falls off as 1 minus the squared ratio, clamped at 0; e.g. radius 100 gives 0.75 at 50 and 0
     * from 100 outward.
     */
    private float calculateScale(float radius, float y) {
        double distance = Math.pow(y / radius, 2);
        float scale = (float) (1 - distance);
        if (scale < 0) scale = 0;
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastDownY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        offset += (event.getY() - lastDownY);
        float itemHeight = minTextSize * 2.8f;
        // Past half an item the list rotates one step and offset is shifted back by an item; e.g.
        // itemHeight 126 and offset 70 becomes -56 with the entry above now centred.
        if (offset > itemHeight / 2) {
            moveLastToFront();
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2) {
            moveFirstToEnd();
            offset += itemHeight;
        }
        lastDownY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A tap without a drag starts no task, so the handler never reports a selection.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new RefreshTask(handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);


    }

    /**
     * Runs on the Timer's thread and only posts an empty message, so offset changes and redraws
     * happen on the handler's thread.
     */
    class RefreshTask extends TimerTask {
        Handler handler;

        public RefreshTask(Handler handler) {
            this.handler = handler;

        }


        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }


}
