/*
 * Shows drug names from a list of drug type entries, one per row. The list arrives through
 * setDrugs, which does not notify the view. The caller must therefore set it before the adapter is
 * attached, or refresh the list view afterwards. getCount calls size on the list directly, so it
 * must be non-null by then.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.DrugTypeBean;

import java.util.List;

public class DrugTypeAdapter extends BaseAdapter {
    private Context context;
    private List<DrugTypeBean.DataEntity> drugs;
    public DrugTypeAdapter(Context context) {
        this.context = context;
    }
    public void setDrugs(List<DrugTypeBean.DataEntity> drugs){
        this.drugs = drugs;
    }
    @Override
    public int getCount() {
        // Requires setDrugs to have been called with a non-null list first.
        return drugs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the drug entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrugTypeViewHolder holder ;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_medication_list_adapter, null);
            holder = new DrugTypeViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_medicine_name_item);
            convertView.setTag(holder);
        }else {
            holder = (DrugTypeViewHolder) convertView.getTag();
        }
        // When the list is empty the name is left untouched, so the row keeps whatever text it had
        // before.
        if (drugs.size() != 0){
            holder.nameView.setText(drugs.get(position).getDrugName());
        }

        return convertView;
    }
    /**
     * Caches the name view found at inflate time for reuse on recycled rows.
     */
    public class DrugTypeViewHolder{
        public TextView nameView;
    }

}
