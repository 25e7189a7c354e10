/*
 * Shows hospital news items, held as JSON objects, in a list with an image, title, lead text and
 * time, and opens a detail screen for the tapped item. The constructor installs a scroll listener
 * on the list that tracks whether the user is moving toward later items, and getView reads that
 * flag to slide newly bound rows in with one shared enter animation. setItems sorts the incoming
 * list by its created date, newest first. Each tap passes a news page URL, built from the hospital
 * website base and the item's id, as the newsUrl extra.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.hopitalCenter.HospitalNewsDeailActivity;
import com.lanlerex.ihospital.common.DateUtil;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalNewsAdapter extends BaseAdapter {
    private Context context;
    private Animation enterAnimation;
    /**
     * Starts empty so getCount works before setItems; setItems replaces it with the caller's list.
     */
    private List<JSONObject> items = new ArrayList<JSONObject>();
    private ListView listView;

    /**
     * First visible index and top offset of the first visible child from the previous scroll
     * callback, compared with the next callback to find the direction.
     */
    private int lastFirstVisible = 0;
    private int lastTop = 0;
    /**
     * True while the list moves toward later items; getView reads it to decide whether to animate.
     */
    private boolean scrolling = false;
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View currentChild = listView.getChildAt(0);
            // With no children laid out yet, the previous values are kept unchanged.
            if (currentChild != null) {
                int currentTop = currentChild.getTop();
                // Moving down shows as a larger first index or the first child's top moving up;
                // e.g. a top going from 0 to -20 at the same index sets scrolling, and going back
                // from -20 to 0 clears it.
                if (firstVisibleItem > lastFirstVisible || lastTop > currentTop) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
                lastTop = currentTop;
                lastFirstVisible = firstVisibleItem;
            }
        }
    };


    public HospitalNewsAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // Replaces any scroll listener the list already had.
        this.listView.setOnScrollListener(scrollListener);
        this.enterAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_in_anim);
    }

    public void setItems(List<JSONObject> items) {
        this.items = items;
        // Sorts the passed list in place; notifyDataSetChanged is not called here.
        sortByCreated();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder newsHolder;
        if (convertView == null) {
            newsHolder = new NewsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_new_list_item, null);
            convertView.setTag(newsHolder);
        } else {
            newsHolder = (NewsHolder) convertView.getTag();
        }
        //每次getView时清除listView各子项的动画
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).clearAnimation();
        }
        //如果滚动,就开启动画
        if (scrolling) {
            convertView.startAnimation(enterAnimation);
        }
        // The views are looked up again on every bind and stored into the holder, so the holder
        // only carries them through this call.
        newsHolder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
        newsHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
        newsHolder.contentView = (TextView) convertView.findViewById(R.id.news_content);
        newsHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);

        String filePath = null;
        String title = null;
        String content = null;
        String created = null;
        String id = null;
        // getString throws on the first missing key, so every field read after it stays null; e.g.
        // a missing title leaves title, content, created and id null while filePath is kept.
        try {
            filePath = items.get(position).getString("filePath");
            title = items.get(position).getString("title");
            content = items.get(position).getString("leadTitle");
            created = items.get(position).getString("created");
            id = items.get(position).getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built once per bind and captured by the click listener below.
        final String url = HomeApplications.hospitalWebsiteUrl + "/page/news!readList.html?newsid=" + id + "&hasAttribute=true";
        // The image path is joined onto the same website base as the page URL.
        AppUtils. loadImage(newsHolder.imageView, HomeApplications.hospitalWebsiteUrl + filePath);
        newsHolder.titleView.setText(title);
        newsHolder.contentView.setText(content);
        newsHolder.timeView.setText(created);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, HospitalNewsDeailActivity.class);
                    intent.putExtra("newsUrl", url);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private void sortByCreated() {
        // An item whose date is before the other's sorts after it, so the newest comes first.
        // Equal dates compare as equal, and items without a created date sort last.
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                return compareCreated(o1,o2);
            }
            public int compareCreated(JSONObject json1,JSONObject json2){
                //返回值为负数表示第一个数在第二个数的左边
                int flag = 0;
                if (!json1.has("created") || !json2.has("created")) {
                    return json1.has("created") ? -1 : (json2.has("created") ? 1 : 0);
                }
                try {
                    // A JSON read failure leaves flag at 0, so that pair compares as equal.
                    Date date1 = DateUtil.parseDate(json1.getString("created"));
                    Date date2 = DateUtil.parseDate(json2.getString("created"));
                    // Runs on every comparison, so sorting a long list writes many log lines.
                    Logger.logError(" date1 -- " + date1);
                    // E.g. date1 a day before date2 gives 1, placing json2 ahead of json1.
                    if (date1.before(date2)) {
                        flag = 1;
                    } else if (date2.before(date1)) {
                        flag = -1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return flag;
            }
        });
    }

    /**
     * Plain holder stored in the row tag when the row is inflated; its fields are refilled on
     * every bind.
     */
    private class NewsHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;
    }
}
