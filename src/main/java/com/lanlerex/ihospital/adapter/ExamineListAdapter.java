/*
 * Shows lab reports grouped by report date in a ListView, with each group's reports inflated as
 * clickable rows into the item's LinearLayout. It shares item_report_group and item_report_row
 * with CheckListAdapter and puts the sample type in the row's state slot. A tap starts
 * ExamineDetailActivity with the report's id, names and codes. The ordering department is also
 * passed, read from the raw JSON through CheckListAdapter.originValue.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.PersonalCenter.ReportList.ExamineDetailActivity;
import com.lanlerex.ihospital.model.ExamineList;
import com.lanlerex.ihospital.model.Examine_ReportItem;

import java.util.List;

/**
 * 检验报告单列表：每组一个报告日期，组内每张报告点击进入检验详情。
 */
public class ExamineListAdapter extends BaseAdapter {

    private Context context;
    private List<ExamineList> groups;

    public ExamineListAdapter(Context context, List<ExamineList> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_group, null);
        }
        // Each group needs at least one report, because the header joins the first report's date
        // text and weekday with one space.
        List<Examine_ReportItem> items = groups.get(position).getInspect();
        ((TextView) convertView.findViewById(R.id.report_group_date))
                .setText(items.get(0).getReportdate_text() + " " + items.get(0).getWeek_day());
        LinearLayout rows = (LinearLayout) convertView.findViewById(R.id.report_group_items);
        // A recycled group view still holds the previous group's rows, so they are cleared before
        // the new ones are added.
        rows.removeAllViews();
        for (final Examine_ReportItem item : items) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_report_row, rows, false);
            ((TextView) row.findViewById(R.id.report_row_name)).setText(item.getItemname());
            ((TextView) row.findViewById(R.id.report_row_dept)).setText(item.getLabdept());
            ((TextView) row.findViewById(R.id.report_row_state)).setText(item.getSampletypename());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExamineDetailActivity.class);
                    intent.putExtra("inspect_id", item.getInspect_id());
                    intent.putExtra("reporter_name", item.getReportername());
                    intent.putExtra("itemname", item.getItemname());
                    intent.putExtra("itemcode", item.getItemcode());
                    intent.putExtra("labdoctor", item.getLabdoctor());
                    // The raw data's "orderdept" value is passed on under a different key,
                    // "appdept". A missing key or malformed JSON sends an empty string.
                    intent.putExtra("appdept", CheckListAdapter.originValue(item.getOrigin_data(), "orderdept"));
                    context.startActivity(intent);
                }
            });
            rows.addView(row);
        }
        return convertView;
    }
}
