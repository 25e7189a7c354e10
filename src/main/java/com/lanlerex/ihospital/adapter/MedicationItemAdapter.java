/*
 * Lists the drugs of one prescription. Each row shows the drug name, a dosage line, and a
 * specification-and-amount line. A line whose required fields are missing falls back to a fixed
 * placeholder text instead of showing partial values. Tapping a row opens MedicationGuideActivity
 * and passes that drug's fields, plus the prescription code, as intent extras.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.MedicationaAssistant.MedicationGuideActivity;
import com.lanlerex.ihospital.model.MedicationHelperBean;

import java.util.List;

public class MedicationItemAdapter extends BaseAdapter {

    private Activity activity;
    private List<MedicationHelperBean.DataEntity.ItemsEntity> items;
    /**
     * The same for every row; it is sent as the "PrescribeCode" extra.
     */
    private String prescribeCode;

    public MedicationItemAdapter(Activity activity, List<MedicationHelperBean.DataEntity.ItemsEntity> items,String prescribeCode) {
        this.activity = activity;
        this.items = items;
        this.prescribeCode = prescribeCode;
    }

    @Override
    public int getCount() {
        // Requires a non-null items list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MedicationItemViewHolder holder;
        if (convertView == null) {
            holder = new MedicationItemViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_medication_helper_medications, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_medicine_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_drug_application_num);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_drug_application_count_num);
            convertView.setTag(holder);
        } else {
            holder = (MedicationItemViewHolder) convertView.getTag();
        }
        MedicationHelperBean.DataEntity.ItemsEntity item = items.get(position);
        holder.nameView.setText(item.getDrugName());

        // Dosage, unit, frequency and day count must all be non-null, though the day count is not
        // shown. Take mode is appended unchecked, so a null mode prints as "null". Example:
        // frequency "tid", dosage "1", unit "tablet", mode "oral" gives "tid    一次1tablet
        // oral".
        if (item.getDrugUseDosage() != null && item.getDrugUseDosageUnit()!=null && item.getFrequency() != null && item.getDrugDay() != null){
            holder.numberView.setText(item.getFrequency()+"    一次"+item.getDrugUseDosage()+item.getDrugUseDosageUnit()+"    "+item.getTakeMode());
        }else {
            holder.numberView.setText("暂无");
        }
        // Example: specification "0.25g*24" and amount "2" gives "0.25g*24  2"; if either is null
        // the placeholder is shown instead.
        if (item.getDrugSpecifications() != null && item.getDrugAmount() != null){
            holder.countView.setText(item.getDrugSpecifications()+"  "+item.getDrugAmount());
        }else {
            holder.countView.setText("暂无");
        }
        // Re-set on every bind with the current position, so a recycled row opens the drug it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from the list at click time, not captured at bind time.
                MedicationHelperBean.DataEntity.ItemsEntity itemsEntity = items.get(position) ;
                Intent intent = new Intent(activity, MedicationGuideActivity.class);
                intent.putExtra("PrescribeCode",prescribeCode);
                intent.putExtra("PatientID",itemsEntity.getPatientID());
                intent.putExtra("drugName",itemsEntity.getDrugName());
                intent.putExtra("Frequency",itemsEntity.getFrequency());
                intent.putExtra("DrugDay",itemsEntity.getDrugDay());
                intent.putExtra("DrugUseDosage",itemsEntity.getDrugUseDosage());
                intent.putExtra("DrugUseDosageUnit",itemsEntity.getDrugUseDosageUnit());
                intent.putExtra("DrugAmount",itemsEntity.getDrugAmount());
                intent.putExtra("DrugSpecifications",itemsEntity.getDrugSpecifications());
                intent.putExtra("TakeMode",itemsEntity.getTakeMode());
                // The drug code travels under the key "DrugId". The specifications are sent twice,
                // as "DrugSpecifications" and as "Specification".
                intent.putExtra("DrugId",itemsEntity.getDrugCode());
                intent.putExtra("Times",itemsEntity.getTimes());
                intent.putExtra("Specification",itemsEntity.getDrugSpecifications());
                activity.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Holds the three text views found at inflate time for reuse.
     */
    public class MedicationItemViewHolder {
        TextView nameView;
        TextView numberView;
        TextView countView;
    }


}
