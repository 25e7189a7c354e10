/*
 * Shows the news items in a HotNewsBean as RecyclerView rows with an image, title, date and lead
 * text. Tapping a row records a fixed event and opens the article through AppUtils.openNews.
 * onCreateViewHolder inflates hot_news_item_layout and binds it through ButterKnife.
 * onBindViewHolder fills the row from the entry at the position. getItemCount reports the entry
 * count, or zero when there is no data.
 */
package com.lanlerex.ihospital.activity.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.main.bean.HotNewsBean;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.AppUtils;

public class HotNewsAdapter extends RecyclerView.Adapter {

    private HotNewsBean hotNewsBean;
    private Context context;

    public HotNewsAdapter(Context context, HotNewsBean hotNewsBean) {
        this.context = context;
        this.hotNewsBean = hotNewsBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_news_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = null;
        // A failure while filling the views is printed, and the row keeps whatever it showed
        // before.
        try {
            viewHolder = (ViewHolder) holder;
            // Logs the position and the image value for each bind, e.g. "3:" followed by that
            // entry's image value.
            Logger.logMessage(position + ":" + hotNewsBean.getData().get(position).getPhotoImg());
            // The image value is used as it stands, without a server prefix.
            AppUtils.loadImage(viewHolder.head, hotNewsBean.getData().get(position).getPhotoImg());
            AppUtils.setTextSafely(viewHolder.title, hotNewsBean.getData().get(position).getTitle());
            // The "updated" value is displayed as plain text, exactly as the bean holds it.
            AppUtils.setTextSafely(viewHolder.date, hotNewsBean.getData().get(position).getUpdated());
            AppUtils.setTextSafely(viewHolder.desc, hotNewsBean.getData().get(position).getLeadTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click handler reads the entry at the position captured at bind time.
        viewHolder.go_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppUtils.trackCustomEvent(context, "医院新闻_外");
                    // Passes the entry's id, a constant 1 and its title; how they are used is
                    // decided inside openNews.
                    AppUtils.openNews(context, hotNewsBean.getData().get(position).getId(),
                            1, hotNewsBean.getData().get(position).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        try {
            // A null bean or a null data list counts as zero rows.
            if (hotNewsBean == null || hotNewsBean.getData() == null) {
                return 0;
            } else {
                return hotNewsBean.getData().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The five fields are bound by ButterKnife in the constructor and are read during bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head)
        ImageView head;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.go_news)
        LinearLayout go_news;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
