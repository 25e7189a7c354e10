package com.lanlerex.ihospital.widget.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads the next page from its footer.
 * It always holds a header row (the pull-to-refresh hint), so list positions are one higher than
 * the adapter's rows; the footer row, shown while loading more is enabled, asks for the next page
 * when tapped.
 */
public class XListView extends ListView {

    /** Told when the user pulls down to refresh or asks for the next page. */
    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far (px) the list must be pulled down at its top to refresh. */
    private static final int PULL_DISTANCE = 120;

    private final TextView header;
    private final TextView footer;
    private OnXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = hint(context);
        header.setVisibility(GONE);
        addHeaderView(header, null, false);
        footer = hint(context);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private static TextView hint(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer);
        } else if (!enable && getFooterViewsCount() > 0) {
            removeFooterView(footer);
        }
        loadingMore = false;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText("查看更多");
    }

    private void startRefresh() {
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            header.setText("正在刷新...");
            header.setVisibility(VISIBLE);
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the list is scrolled down the drag only scrolls it: the pull counts from
                // where it reaches the top.
                if ((getFirstVisiblePosition() != 0 || getChildAt(0).getTop() < 0) && downY >= 0) {
                    downY = ev.getRawY();
                } else if (pullRefreshEnable && downY >= 0 && ev.getRawY() - downY > 0) {
                    header.setText("松开刷新");
                    header.setVisibility(VISIBLE);
                }
                break;
            default:
                if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE) {
                    startRefresh();
                } else if (!refreshing) {
                    header.setVisibility(GONE);
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
