/*
 * Displays a drug guide as title-and-content pairs, one entry per row, from a list given at
 * construction. Rows are inflated once and reused through MedicationGuideViewHolder. Both text
 * views are refilled on every bind. The list is kept by reference and must be non-null, because
 * getCount calls size on it.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.DrugDetailsBean;

import java.util.List;

public class MedicationGuideAdapter extends BaseAdapter {
    private Context context;
    private List<DrugDetailsBean.DataEntity.ItemsEntity> items;

    public MedicationGuideAdapter(Context context, List<DrugDetailsBean.DataEntity.ItemsEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Requires a non-null items list; rows follow list order.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicationGuideViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_medication_guide_adapter, null);
            holder = new MedicationGuideViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_title_item);
            convertView.setTag(holder);
        } else {
            holder = (MedicationGuideViewHolder) convertView.getTag();
        }
        // Both texts come from the same entry on every bind, so a recycled row never mixes a title
        // and content from two different entries.
        DrugDetailsBean.DataEntity.ItemsEntity itemsEntity = items.get(position);
        holder.titleView.setText(itemsEntity.getTitle());
        holder.contentView.setText(itemsEntity.getContent());
        return convertView;
    }

    /**
     * Holds the title and content views found at inflate time.
     */
    public class MedicationGuideViewHolder{
        public TextView titleView;
        public TextView contentView;
    }
}
