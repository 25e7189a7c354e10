/*
 * Shows a list of guide groups, each row holding a title and a non-scrolling grid of that group's
 * rules. getView fills the title and then gives the row's grid a fresh GuideRuleAdapter built from
 * the group's getDatas list, so the grid's cells come from that child adapter. The groups list is
 * used as passed in and its size is read on each getCount, so it must not be null.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.customView.NoScrollGridView;
import com.lanlerex.ihospital.model.GuideListEntity;

import java.util.List;

public class GuideParentAdapter extends BaseAdapter {
    private List<GuideListEntity.Data> groups;
    private Context mContext;
    /**
     * Holds the child adapter built during the most recent getView call, whichever row that was.
     */
    private GuideRuleAdapter childAdapter;

    public GuideParentAdapter(List<GuideListEntity.Data> groups, Context context) {
        this.groups = groups;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public GuideListEntity.Data getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideParentHolder holder;
        if (convertView == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_parent, null);
            holder = new GuideParentHolder();
            holder.titleView = (TextView) view.findViewById(R.id.guideParentTv);
            holder.gridView = (NoScrollGridView) view.findViewById(R.id.guideGridView);
            holder.gridView.setAdapter(childAdapter);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (GuideParentHolder) convertView.getTag();
        }
        holder.titleView.setText(groups.get(position).getTypeName());
        // A new child adapter is built on every bind, so a recycled row's grid shows the current
        // group's rules rather than those of the group it showed before.
        childAdapter = new GuideRuleAdapter(groups.get(position).getDatas(),mContext);
        holder.gridView.setAdapter(childAdapter);
        return convertView;
    }

    class GuideParentHolder {
        public NoScrollGridView gridView;
        public TextView titleView;
    }
}
