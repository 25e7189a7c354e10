/*
 * RecyclerView adapter for prescription cards. Each card shows the executing department and doctor
 * joined by " | ", the prescribe time, and a nested NoScrollListView of the prescription's drug
 * items. onCreateViewHolder inflates the card layout, and onBindViewHolder fills the texts. It
 * also builds a MedicationItemAdapter from that prescription's items and prescribe code, which
 * then handles taps on each drug.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.MedicationHelperBean;
import com.lanlerex.ihospital.customView.NoScrollListView;

import java.util.List;

public class MedicationHelperAdapter extends RecyclerView.Adapter<MedicationHelperAdapter.MedicationHelperViewHolder>{

    private Activity activity;
    private List<MedicationHelperBean.DataEntity> entities;
    /**
     * Reassigned on every bind, so it refers only to the adapter of the most recently bound card.
     */
    private MedicationItemAdapter drugAdapter;
    /**
     * Set in the constructor and reassigned during each bind.
     */
    private String patientId;

    public MedicationHelperAdapter(Activity activity,List<MedicationHelperBean.DataEntity> entities,String patientId){
        this.activity = activity;
        this.entities = entities;
        this.patientId = patientId;
    }

    /**
     * Looks up the card's three child views once per holder so binding only sets data.
     */
    public class MedicationHelperViewHolder extends RecyclerView.ViewHolder{
        private TextView deptDoctorView;
        private TextView timeView;
        private NoScrollListView drugListView;

        public MedicationHelperViewHolder(View itemView) {
            super(itemView);
            deptDoctorView  = (TextView) itemView.findViewById(R.id.tv_disease_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            drugListView = (NoScrollListView) itemView.findViewById(R.id.lv_drug_use_list);
        }
    }

    @Override
    public MedicationHelperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the card the RecyclerView's layout params without
        // attaching it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lv_medication_helper,parent,false);
        return new MedicationHelperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MedicationHelperViewHolder holder, int position) {
        MedicationHelperBean.DataEntity dataEntity = entities.get(position);
        // For department "DeptA" and doctor "DocB" the header reads "DeptA | DocB".
        holder.deptDoctorView.setText(dataEntity.getExecuteDeptName() + " | " + dataEntity.getDoctor());
        holder.timeView.setText(dataEntity.getPrescribeTime());
        // A fresh nested adapter per bind makes a recycled card list the current prescription's
        // drugs, not the previous ones.
        drugAdapter = new MedicationItemAdapter(activity,dataEntity.getItems(),dataEntity.getPrescribeCode());
        holder.drugListView.setAdapter(drugAdapter);
        // keeps the patient id of the last drug item
        for (int i = 0 ; i < dataEntity.getItems().size() ; i++){
            patientId = dataEntity.getItems().get(i).PatientID;
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null entities list.
        return entities.size();
    }

}
