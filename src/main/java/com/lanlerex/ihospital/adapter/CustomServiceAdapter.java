/*
 * Renders question groups as rows, each showing the group's id as a title, a "more" text view, and
 * a nested NoScrollListView of that group's questions. getView reuses inflated rows through
 * CustomServiceViewHolder. On every bind it builds a fresh GroupQuestionAdapter for the group's
 * value list and sets up two click paths. The "more" view forwards the row position to an optional
 * OnMoreClickListener. A tap on a nested question starts CustomServiceAnsureActivity with that
 * question's id.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.customService.CustomServiceAnsureActivity;
import com.lanlerex.ihospital.model.GroupQuestionResultBean;
import com.lanlerex.ihospital.customView.NoScrollListView;

import java.util.List;

public class CustomServiceAdapter extends BaseAdapter {

    private Context context;
    private List<GroupQuestionResultBean.DataBean> dataList;
    /**
     * Stays null until setMoreClickListener is called, and taps on "more" do nothing until then;
     * the handler reads this field at click time, so it can be set before or after rows exist.
     */
    private OnMoreClickListener moreClickListener;

    public CustomServiceAdapter(Context context, List<GroupQuestionResultBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        Log.d("date", "getCount: " + (dataList == null ? 0 : dataList.size()));
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomServiceViewHolder holder;
        if (convertView == null) {
            holder = new CustomServiceViewHolder();
            convertView = View.inflate(context, R.layout.item_custom_service, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_custom_service_title);
            holder.moreView = (TextView) convertView.findViewById(R.id.item_custom_service_more_tv);
            holder.listView = (NoScrollListView) convertView.findViewById(R.id.item_custom_service_my_lv);

            convertView.setTag(holder);
        } else {
            holder = (CustomServiceViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns whatever get_id returns into text before it
        // reaches setText.
        holder.titleView.setText(dataList.get(position).get_id() + "");

        // A new listener is attached on each bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick(position);
                }
            }
        });


       // Declared final so the item-click listener below can capture this row's own group list.
       final List<GroupQuestionResultBean.DataBean.ValueBean> values = dataList.get(position).getValue();
        // A new nested adapter per bind makes a recycled row show the current group's questions
        // rather than the previous group's.
        GroupQuestionAdapter questionAdapter = new GroupQuestionAdapter(context, values);
        holder.listView.setAdapter(questionAdapter);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, CustomServiceAnsureActivity.class);
                // The tapped nested row's index picks the question from this group's values, and
                // its question_id travels as the "question_id" extra.
                intent.putExtra("question_id",values.get(i).getQuestion_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }

    /**
     * Keeps the three child views found at inflate time so a reused row skips findViewById.
     */
    class CustomServiceViewHolder {
        private TextView titleView;
        private TextView moreView;
        private NoScrollListView listView;
    }
}
