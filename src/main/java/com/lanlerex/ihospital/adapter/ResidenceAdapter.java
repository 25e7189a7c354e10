/*
 * Shows residence entries as a simple list of names, one TextView per row, cached in the row's tag
 * for reuse. getItem returns the DataBean itself, so a click handler can read the chosen residence
 * directly.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.ResidenceBean;

import java.util.List;

public class ResidenceAdapter extends BaseAdapter {

    private Context context;
    private List<ResidenceBean.DataBean> residences;

    public ResidenceAdapter(Context context, List<ResidenceBean.DataBean> residences) {
        this.context = context;
        this.residences = residences;
    }

    @Override
    public int getCount() {
        // The residences list must not be null; no empty-list fallback is made.
        return residences.size();
    }

    @Override
    public Object getItem(int i) {
        return residences.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ResidenceHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_activity_address, null);
            holder = new ResidenceHolder();
            holder.addressText = (TextView) view.findViewById(R.id.item_activity_adress_tv);
            view.setTag(holder);
        } else {
            holder = (ResidenceHolder) view.getTag();
        }

        // Only getResidenceName is shown; the other fields of the bean are not used here.
        holder.addressText.setText(residences.get(i).getResidenceName());
        return view;
    }

    class ResidenceHolder {
        private TextView addressText;
    }
}
