/*
 * Shows each question of one group as a single row holding the question's title, from a list given
 * at construction. Rows are inflated once and reused through QuestionViewHolder, and a null list
 * is treated as empty by getCount.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.GroupQuestionResultBean;

import java.util.List;

public class CustomServiceQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<GroupQuestionResultBean.DataBean.ValueBean> items;

    public CustomServiceQuestionAdapter(Context context, List<GroupQuestionResultBean.DataBean.ValueBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; callers stay within getCount, which for a null list is 0.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder;
        if(convertView == null){
            holder = new QuestionViewHolder();
            convertView = View.inflate(context, R.layout.item_custom_service_qusetion, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_custom_service_qusetion_tv);
            convertView.setTag(holder);
        }else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        // Appending an empty string means a null title is shown as the text "null" rather than
        // passed to setText as null.
        holder.titleView.setText(items.get(position).getTitle()+"");
        return convertView;
    }


    /**
     * Holds the title view found on first inflate so reuse needs no further lookup.
     */
    class QuestionViewHolder {
        private TextView titleView;
    }

}
