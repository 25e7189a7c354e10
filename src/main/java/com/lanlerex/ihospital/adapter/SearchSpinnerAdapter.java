/*
 * Supplies string rows to a spinner or search list through the item_list_search_spinner layout.
 * Only getView is overridden, and BaseAdapter's getDropDownView calls getView, so the drop-down
 * uses these same rows.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

import java.util.List;

public class SearchSpinnerAdapter extends BaseAdapter {

    /**
     * Public so code outside the adapter can use the holder stored in a row's tag.
     */
    public class SpinnerHolder {
        public TextView textView;
    }

    private Context context;
    private List<String> items;

    public SearchSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The items list must not be null.
        return items.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        SpinnerHolder holder;

        if (view == null) {
            holder = new SpinnerHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_search_spinner, null);
            holder.textView = (TextView) view.findViewById(R.id.textview_item_list_simple);
            view.setTag(holder);
        } else {
            holder = (SpinnerHolder) view.getTag();
        }

        holder.textView.setText(items.get(i));
        return view;
    }
}
