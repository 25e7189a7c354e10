/*
 * Lists reminder times for a repeated schedule, one numbered row per time. The row count comes
 * from the count given at construction, not from the times list, so times must hold at least count
 * entries. Tapping a row's time starts TimePickerActivity for a result, with the row's position as
 * an extra. setTimes replaces the list without notifying, so a caller that changes the times must
 * refresh the list itself.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.TimePicker.TimePickerActivity;

import java.util.List;

public class RepeatTimeAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Fixed at construction; no method here changes it, so the number of rows stays the same.
     */
    private int count;
    private List<String> times;

    public RepeatTimeAdapter(Activity activity, int count, List<String> times) {
        this.activity = activity;
        this.count = count;
        this.times = times;
    }

    public void setTimes(List<String> times) {
        // Does not call notifyDataSetChanged; visible rows keep their old text until redrawn.
        this.times = times;
    }

    @Override
    public int getCount() {
        // Example: count 3 with a two-entry times list fails on the third row, when getTime(2) is
        // called.
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getTime(position);
    }

    public String getTime(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RepeatTimeViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_medication_repeat_remind_time_adapter, null);
            holder = new RepeatTimeViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_repeat_num);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_repeat_time);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_list);
            convertView.setTag(holder);
        } else {
            holder = (RepeatTimeViewHolder) convertView.getTag();
        }


        // Numbers are one-based: position 0 shows "第1次" and position 2 shows "第3次".
        holder.numberView.setText("第" + (position + 1) + "次");
        holder.timeView.setText(getTime(position));
        // Only the time text is clickable, not the whole row.
        holder.timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TimePickerActivity.class);
                intent.putExtra("position",position);
                // Every row uses request code 0, so the "position" extra is the only value telling
                // rows apart.
                activity.startActivityForResult(intent,0);
            }
        });

        return convertView;
    }

    /**
     * Holds the views found at inflate time so recycled rows skip findViewById.
     */
    public final class RepeatTimeViewHolder {
        public TextView numberView;
        public TextView timeView;
        public RelativeLayout rootLayout;

    }

}
