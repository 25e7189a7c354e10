/*
 * Shows one doctor name per row from a caller-owned list and reuses recycled rows; the inflated
 * layout root itself is cast to TextView, so it must be one.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.SearchDoctors;

import java.util.List;

/**
 * 按关键字搜索到的医生，每行一个医生姓名。
 */
public class SearchDoctorAdapter extends BaseAdapter {

    /**
     * Read live by reference on each call, so it must stay non-null while the adapter is attached.
     */
    private List<SearchDoctors> doctors;
    private Context context;

    public SearchDoctorAdapter(List<SearchDoctors> doctors, Context context) {
        this.doctors = doctors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the parent's layout params
            // without adding the view to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_simple, parent, false);
        }
        ((TextView) convertView).setText(doctors.get(position).getDoctorName());
        return convertView;
    }
}
