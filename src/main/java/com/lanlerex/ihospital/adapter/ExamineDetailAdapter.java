/*
 * Turns the sub-items of one ExamineItemDetail into ListView rows. For each row it picks a result
 * and a reference range from whichever fields are filled in, adds the unit, and shows the flag
 * name.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.ExamineItemDetail;
import com.lanlerex.ihospital.model.ExamineItemDetail_SubItem;

/**
 * 检验详情的结果列表：每个子项一行，显示项目、结果、参考范围和异常标志。
 */
public class ExamineDetailAdapter extends BaseAdapter {

    private Context context;
    private ExamineItemDetail detail;

    public ExamineDetailAdapter(Context context, ExamineItemDetail detail) {
        this.context = context;
        this.detail = detail;
    }

    @Override
    public int getCount() {
        // A detail without sub-items shows an empty list; the detail itself must not be null.
        return detail.getSubItem() == null ? 0 : detail.getSubItem().size();
    }

    @Override
    public Object getItem(int position) {
        return detail.getSubItem().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_examine_detail, null);
        }
        ExamineItemDetail_SubItem sub = detail.getSubItem().get(position);
        // A numeric result wins, and an empty or null one falls back to the text result. For
        // example, numresult 5.2 with unit mmol/L reads "5.2 mmol/L", while a null unit adds
        // nothing.
        String result = TextUtils.isEmpty(sub.getNumresult()) ? sub.getTextresult() : sub.getNumresult();
        // Example: an empty referencetext with min 3.9 and max 6.1 gives "3.9-6.1"; a non-empty
        // referencetext is shown unchanged.
        String reference = TextUtils.isEmpty(sub.getReferencetext())
                ? sub.getReferencemin() + "-" + sub.getReferencemax() : sub.getReferencetext();
        ((TextView) convertView.findViewById(R.id.examine_sub_name)).setText(sub.getSubitemname());
        ((TextView) convertView.findViewById(R.id.examine_sub_result))
                .setText(result + (sub.getUnit() == null ? "" : " " + sub.getUnit()));
        ((TextView) convertView.findViewById(R.id.examine_sub_reference)).setText(reference);
        ((TextView) convertView.findViewById(R.id.examine_sub_flag))
                .setText(sub.getNormalflagname() == null ? "" : sub.getNormalflagname());
        return convertView;
    }
}
