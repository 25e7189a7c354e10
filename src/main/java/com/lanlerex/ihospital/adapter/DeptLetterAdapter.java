/*
 * Feeds a list of department entries to a list view and groups them by the first letter of each
 * entry's pyCode, showing a letter header on the first row of each letter. setItems replaces the
 * list and redraws. For each row, getView asks getSectionForPosition for the row's letter code and
 * getPositionForSection for the first row with that code, and shows the header only where the two
 * positions match. A letter gets a single header only when its entries are next to each other,
 * since only the earliest row with that letter can match.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.MessageDictionaryBean;

import java.util.List;

public class DeptLetterAdapter extends BaseAdapter
        implements SectionIndexer {
    /**
     * Null until setItems is called; getCount then reports zero, but getItemAt, getView and
     * getSectionForPosition read it directly.
     */
    private List<MessageDictionaryBean.Data> items;
    private Activity activity;

    public DeptLetterAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public MessageDictionaryBean.Data getItemAt(int position) {
        // An empty list gives null instead of an exception; otherwise the position must lie within
        // the list.
        return items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeptHolder deptHolder = new DeptHolder();
        MessageDictionaryBean.Data data = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.letter_list_item, null);
            deptHolder.nameView = (TextView) convertView.findViewById(R.id.dept_name);
            deptHolder.pinyinView = (TextView) convertView.findViewById(R.id.dept_pinyin_name);
            deptHolder.topLine = convertView.findViewById(R.id.top_line);
            deptHolder.rootView = convertView;
            convertView.setTag(deptHolder);
        } else {
            deptHolder = (DeptHolder) convertView.getTag();
        }

        // The section is the char code of the upper-cased first pyCode character, e.g. 'A' gives 65.
        int section = getSectionForPosition(position);

        // Only the first row with this letter shows the header; e.g. rows with pyCodes "ab" and
        // "ac" both map to 65, and only position 0 passes this test.
        if (position == getPositionForSection(section)) {
            deptHolder.pinyinView.setVisibility(View.VISIBLE);
            deptHolder.pinyinView.setText(data.getPyCode().substring(0, 1).toUpperCase());
            // The top divider is hidden under a header and shown between rows that share a letter.
            deptHolder.topLine.setVisibility(View.GONE);
        } else {
            deptHolder.pinyinView.setVisibility(View.GONE);
            deptHolder.topLine.setVisibility(View.VISIBLE);
        }

        deptHolder.nameView.setText(data.getName());

        return convertView;
    }

    public void setItems(List<MessageDictionaryBean.Data> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered; sections here are only the char codes used by the two
        // methods below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the start, so the first match wins and each call costs up to getCount
        // steps; -1 means no entry starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortKey = items.get(i).getPyCode().substring(0, 1).toLowerCase().toUpperCase();
            if (sortKey.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every item needs a non-empty pyCode, since substring(0, 1) throws on an empty string.
        return items.get(position).getPyCode().substring(0, 1).toUpperCase().charAt(0);
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class DeptHolder {
        public View rootView;
        public TextView nameView;
        public TextView pinyinView;
        public View topLine;
    }
}
