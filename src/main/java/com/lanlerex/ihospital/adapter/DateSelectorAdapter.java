/*
 * Shows a list of strings, one per row, in the item_date_selector layout. The constructor
 * guarantees a non-null backing list. updateItems refills that same list in place and calls
 * notifyDataSetChanged so the attached list view redraws.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

import java.util.ArrayList;
import java.util.List;

public class DateSelectorAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Fetched once from the context's system services so getView does not look it up for every
     * row.
     */
    private LayoutInflater inflater;

    public DateSelectorAdapter(List<String> items,Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null argument becomes a new empty list, so clear, addAll and getCount never see null;
        // a non-null list is kept by reference, so updateItems clears and refills the caller's own
        // list.
        if(items != null){
            this.items = items;
        }else {
            this.items = new ArrayList<>();
        }
    }

    public void updateItems(List<String> newItems){
        // A null update is ignored, leaving the current rows and sending no change notification.
        if(newItems != null){
            // clear runs before addAll, so if newItems is the same object as items, clearing
            // empties both and the adapter ends with zero rows.
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        DateSelectorViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_date_selector,null);
            holder = new DateSelectorViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (DateSelectorViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(i));
        return convertView;
    }

    /**
     * Finds the text view once in its constructor, so each recycled row reuses the same reference.
     */
    class DateSelectorViewHolder {

        TextView textView ;

        public DateSelectorViewHolder(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.list_item_registration_tv);
        }


    }

}
