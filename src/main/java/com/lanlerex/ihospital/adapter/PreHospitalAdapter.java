/*
 * RecyclerView adapter that shows each dictionary entry's name as one text row and reports row
 * taps. The click listener is handed to each view holder when it is created.
 * setOnItemClickListener must therefore be called before the RecyclerView creates its holders. A
 * holder created earlier keeps the listener that was current then, which may be null. The holder
 * itself is the row's OnClickListener.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.MessageDictionaryBean;

import java.util.List;

public class PreHospitalAdapter extends RecyclerView.Adapter<PreHospitalAdapter.PreHospitalViewHolder> {
    private Context context;
    private List<MessageDictionaryBean.Data>items;
    /**
     * Copied into each holder at creation, not read at click time.
     */
    private OnItemClickListener listener;
    public PreHospitalAdapter(Context context,List<MessageDictionaryBean.Data>items){
        this.context=context;
        this.items=items;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    public class PreHospitalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView =null;
        private OnItemClickListener clickListener;
        public PreHospitalViewHolder(View itemView,OnItemClickListener clickListener) {
            super(itemView);
            nameView=(TextView) itemView.findViewById(R.id.tv_list_item);
            this.clickListener=clickListener;
            // The holder registers itself, so its onClick below handles taps on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(clickListener!=null){
                // The position is read at the moment of the tap, so it follows whatever item the
                // holder is bound to then.
                clickListener.onItemClick(view,getPosition());
            }

        }
    }
    @Override
    public PreHospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(PreHospitalViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null items list.
        return items.size();
    }
    private PreHospitalViewHolder createHolder(ViewGroup parent,int viewType){
        // Inflates against the parent without attaching, and gives the new holder the listener
        // current at this moment.
        return new PreHospitalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_simple_pre_hospital,parent,false),listener);
    }
    private void bindHolder(PreHospitalViewHolder holder,int position){
        holder.nameView.setText(items.get(position).getName());
    }
}
