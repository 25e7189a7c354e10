/*
 * Backs an expandable list of expense totals: each group row shows a ticket type, its total price
 * and an arrow for the expanded state, and each child row shows one item's project name, ybType,
 * price with unit, amount and money. Groups come from the list passed in; a null list shows no
 * groups, and a group with null items shows no children. Child data is fetched by index from the
 * group's item list on every bind.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.TotalExpense;

import java.util.List;

public class TotalExpenseAdapter extends BaseExpandableListAdapter {

    /**
     * Taken from the context's system service once and used for both group and child rows.
     */
    private final LayoutInflater inflater;
    private List<TotalExpense.DataBean.ValuesBean> groups;
    private final Context context;

    public TotalExpenseAdapter(Context context,List<TotalExpense.DataBean.ValuesBean> groups) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groups=groups;
    }

    @Override
    public int getGroupCount() {
        return groups ==null ? 0 : groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows have no holder, so both text views and the arrow are looked up on every bind.
        final View view;
        if (convertView != null) {
            view = convertView;
        } else {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            view = inflater.inflate(R.layout.hospital_costs_activity_list_group_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.sample_activity_list_group_item_text))
                .setText(""+groups.get(groupPosition).getTicketType());
        ((TextView) view.findViewById(R.id.sample_activity_list_group_price_text)).setText(""+groups.get(groupPosition).getProjectTotalPrice());

        final ImageView arrow= (ImageView) view.findViewById(R.id.sample_activity_list_group_expanded_image);
        // Follows isExpanded on each bind: a down arrow when open, a right arrow when closed.
        arrow.setImageResource(isExpanded ? R.mipmap.arr_down : R.mipmap.arr_right);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null items count as zero children.
        return  groups.get(groupPosition).getItems()==null ? 0 : groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within one group only.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpenseHolder expenseHolder;
        if (convertView == null) {
            expenseHolder = new ExpenseHolder();
            View view = inflater.inflate(R.layout.hospital_costs_activity_list_child_item, parent, false);
            expenseHolder.projectNameView= (TextView) view.findViewById(R.id.item_cost_details_child_projectName_tv);
            expenseHolder.ybTypeView= (TextView) view.findViewById(R.id.item_cost_details_child_ybType_tv);
            expenseHolder.priceView= (TextView) view.findViewById(R.id.item_cost_details_child_price_tv);
            expenseHolder.amountView= (TextView) view.findViewById(R.id.item_cost_details_child_amount_tv);
            expenseHolder.moneyView= (TextView) view.findViewById(R.id.item_cost_details_child_money_tv);;
            view.setTag(expenseHolder);
            convertView = view;
        } else {
            expenseHolder = (ExpenseHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns any value, including null, into text.
        expenseHolder.projectNameView.setText(""+groups.get(groupPosition).getItems().get(childPosition).getProjectName());
        expenseHolder.ybTypeView.setText(""+groups.get(groupPosition).getItems().get(childPosition).getYbType());
        // The unit must not be null. An empty unit shows the price alone; otherwise a slash joins
        // them, e.g. 12.5 and "g" give "12.5/g".
        if(groups.get(groupPosition).getItems().get(childPosition).getUnit().equals("")){
            expenseHolder.priceView.setText(groups.get(groupPosition).getItems().get(childPosition).getPrice()+groups.get(groupPosition).getItems().get(childPosition).getUnit());
        }else{
            expenseHolder.priceView.setText(groups.get(groupPosition).getItems().get(childPosition).getPrice()+"/"+groups.get(groupPosition).getItems().get(childPosition).getUnit());
        }
        expenseHolder.amountView.setText(""+groups.get(groupPosition).getItems().get(childPosition).getAmount());
        expenseHolder.moneyView.setText(""+groups.get(groupPosition).getItems().get(childPosition).getMoney());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift whenever the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no selection or child clicks; only group rows respond.
        return false;
    }

    /**
     * Kept in the child row's tag so recycled child rows skip the five lookups.
     */
    class ExpenseHolder {
        private TextView projectNameView,ybTypeView,priceView,amountView,moneyView;

    }
}
