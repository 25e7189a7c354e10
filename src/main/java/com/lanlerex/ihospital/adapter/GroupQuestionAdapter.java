/*
 * Lists up to three group questions by title, one row per question, reusing rows through a holder
 * kept in each view's tag.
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

public class GroupQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<GroupQuestionResultBean.DataBean.ValueBean> questions;

    class GroupQuestionHolder {
        private TextView titleView;

    }

    public GroupQuestionAdapter(Context context, List<GroupQuestionResultBean.DataBean.ValueBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    // Shows at most three questions
    @Override
    public int getCount() {
        // A null list gives 0 rows; otherwise the count is capped, so five questions give 3 rows
        // and two give 2.
        return questions == null ? 0 : (questions.size() <= 3 ? questions.size() : 3);
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupQuestionHolder holder = null;
        if (convertView == null) {
            holder = new GroupQuestionHolder();
            // A row is inflated only when none is offered for reuse; its title view is found once
            // and stored in the holder.
            convertView = View.inflate(context, R.layout.item_group_question, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_custom_service_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupQuestionHolder) convertView.getTag();
        }

        // The title is set on every bind, so a reused row shows the current question.
        holder.titleView.setText(questions.get(position).getTitle());
        return convertView;
    }
}
