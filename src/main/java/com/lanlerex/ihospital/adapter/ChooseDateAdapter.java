/*
 * Feeds a list of dated entries into a list view, one row per entry showing its admission time as
 * text. The list reference passed to the constructor is kept as is, so changes made to that list
 * show on the next redraw. Rows are recycled through a holder stored in each view's tag.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.ChooseDateBean;

import java.util.List;

public class ChooseDateAdapter extends BaseAdapter {
    private Context ctx;
    private List<ChooseDateBean.DataBean> list;

    /**
     * Both colours are looked up from resources once, at construction, and are public so callers
     * can reuse them.
     */
    public int whiteColor;
    public int darkTextColor;

    public ChooseDateAdapter(Context context, List<ChooseDateBean.DataBean> content) {
        ctx = context;
        list = content;
        whiteColor = context.getResources().getColor(R.color.white);
        darkTextColor = context.getResources().getColor(R.color.wordcolor_dark);
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DateViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DateViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.item_ppw_select_date_adapter, null);
            viewHolder.dateText = (TextView) convertView
                    .findViewById(R.id.item_ppw_select_date_adapter_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DateViewHolder) convertView.getTag();
        }
        // Appending an empty string turns the admission time into a String whatever its type, so
        // the String overload of setText is always the one called.
        viewHolder.dateText.setText(list.get(position).getAdmissionTime() + "");
        return convertView;
    }

    class DateViewHolder {
        private TextView dateText;
    }
}
