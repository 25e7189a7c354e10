/*
 * Lists the rules of one guide group, showing each rule's title and opening the rule's URL through
 * AppUtils.openNews when the cell is tapped. getView sets the title and a new click handler on
 * every call, so a recycled view always acts on the position it now shows.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.GuideListEntity;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.List;

public class GuideRuleAdapter extends BaseAdapter {
    private List<GuideListEntity.Data.Rule> rules;
    private Context mContext;

    public GuideRuleAdapter(List<GuideListEntity.Data.Rule> rules, Context context) {
        this.rules = rules;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The rules list must not be null, since its size is read directly.
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return getRule(position);
    }

    public GuideListEntity.Data.Rule getRule(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GuideRuleHolder ruleHolder;
        // Read before the view is set up so the click listener below can capture it as a final
        // value.
        final String url = rules.get(position).getUrl();
        if (convertView == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_child, null);
            ruleHolder = new GuideRuleHolder();
            ruleHolder.titleView = (TextView) view.findViewById(R.id.guideChildTv);
            ruleHolder.typeId = rules.get(position).getTypeID();
            view.setTag(ruleHolder);
            convertView = view;
        } else {
            ruleHolder = (GuideRuleHolder) convertView.getTag();
        }
        // Replaced on each bind; a listener kept from inflation would open the URL of the position
        // the view was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read again at tap time from the rules list, using the position
                // captured at bind.
                AppUtils.openNews(mContext, url, 2, rules.get(position).getTitle());
            }
        });
        ruleHolder.titleView.setText(rules.get(position).getTitle());
        return convertView;
    }

    class GuideRuleHolder {
        public TextView titleView;
        /**
         * Filled only when the view is inflated, from the rule at that position, and not refreshed
         * when the view is reused.
         */
        public String typeId;
    }
}
