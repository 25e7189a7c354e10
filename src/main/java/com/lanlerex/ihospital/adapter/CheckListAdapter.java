/*
 * Shows check reports grouped by date in a ListView. Each list item is one CheckList group, and
 * its reports are inflated as rows into a LinearLayout inside that item. A tap on a row starts
 * CheckDetailActivity with the report id, the applying doctor and the ordering department.
 * originValue pulls that department out of the report's raw JSON, and ExamineListAdapter calls
 * originValue for the same purpose.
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
import com.lanlerex.ihospital.activity.PersonalCenter.ReportList.CheckDetailActivity;
import com.lanlerex.ihospital.model.CheckList;
import com.lanlerex.ihospital.model.CheckList_ReportItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查报告单列表：每组一个检查日期，组内每张报告点击进入检查详情。
 */
public class CheckListAdapter extends BaseAdapter {

    private Context context;
    private List<CheckList> groups;

    public CheckListAdapter(Context context, List<CheckList> groups) {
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
        // Each group needs at least one report, because the header date is taken from the first
        // one.
        List<CheckList_ReportItem> items = groups.get(position).getReport();
        ((TextView) convertView.findViewById(R.id.report_group_date)).setText(items.get(0).getExamdate_text());
        LinearLayout rows = (LinearLayout) convertView.findViewById(R.id.report_group_items);
        // A recycled group view still holds the rows of the group it showed before, so the rows
        // are cleared first to keep them from piling up.
        rows.removeAllViews();
        for (final CheckList_ReportItem item : items) {
            // Inflating against rows without attaching gives the row LinearLayout layout params;
            // addView then attaches it in list order.
            View row = LayoutInflater.from(context).inflate(R.layout.item_report_row, rows, false);
            ((TextView) row.findViewById(R.id.report_row_name)).setText(item.getItemname());
            ((TextView) row.findViewById(R.id.report_row_dept)).setText(item.getExamdept());
            ((TextView) row.findViewById(R.id.report_row_state)).setText(item.getOrderstatusname());
            // item is final, so each listener keeps the report of its own row.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CheckDetailActivity.class);
                    intent.putExtra("report_id", item.getReport_id());
                    intent.putExtra("applydoctor", item.getApplydoctor());
                    intent.putExtra("orderdept", originValue(item.getOrigin_data(), "orderdept"));
                    context.startActivity(intent);
                }
            });
            rows.addView(row);
        }
        return convertView;
    }

    /**
     * 从报告的原始数据（JSON 文本）中读取一项，没有时为空串。
     */
    static String originValue(String originData, String key) {
        try {
            // Malformed text throws JSONException, which is caught and also answered with an empty
            // string, so callers never handle the exception.
            return new JSONObject(originData).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
