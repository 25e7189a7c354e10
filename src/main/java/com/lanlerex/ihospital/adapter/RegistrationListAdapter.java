/*
 * Shows a list of plain strings, one text row each, for registration lists. A null list shows no
 * rows, and each row's text view is cached in its tag for reuse.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

import java.util.List;

public class RegistrationListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public RegistrationListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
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
        RegistrationHolder holder;
        if (view == null) {
            holder = new RegistrationHolder();
            view = View.inflate(context, R.layout.listview_item_registration, null);
            holder.textView = (TextView) view.findViewById(R.id.list_item_registration_tv);
            view.setTag(holder);
        } else {
            holder = (RegistrationHolder) view.getTag();
        }
        // Concatenating with "" makes a null element show as "null" and not fail.
        holder.textView.setText("" + items.get(i));

        return view;
    }

    class RegistrationHolder {
        private TextView textView;
    }
}
