/*
 * Backs an ExpandableListView of one day's hospital costs. Each group is a ValuesBean that shows
 * its ticket type, its total price and an arrow for whether it is open. Its children are the
 * group's items, each showing project name, yb type, unit price, quantity and amount. Group and
 * child ids are plain positions, and child rows cannot be selected.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.cost.OneDayCastActivity;
import com.lanlerex.ihospital.model.OneDayCostBean;

import java.util.List;

public class OneDayCostAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<OneDayCostBean.DataBean.ValuesBean> groups;

    /**
     * Accepts only OneDayCastActivity but keeps it as a plain Context, which is used for
     * inflating. The groups list is stored by reference, not copied.
     */
    public OneDayCostAdapter(OneDayCastActivity context, List<OneDayCostBean.DataBean.ValuesBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null groups list gives an empty list view rather than an exception.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Reuses the old view when one is given but looks its three views up again on every call. The
     * flag b is the group's expanded state and picks arr_down when open, arr_right when closed.
     */
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.hospital_costs_activity_list_group_item, null);
        }

        ((TextView) view.findViewById(R.id.sample_activity_list_group_item_text))
                .setText("" + groups.get(i).getTicketType());
        ((TextView) view.findViewById(R.id.sample_activity_list_group_price_text))
                .setText("" + groups.get(i).getProjectTotalPrice());
        ((ImageView) view.findViewById(R.id.sample_activity_list_group_expanded_image)).setImageResource(b ? R.mipmap.arr_down : R.mipmap.arr_right);

        return view;
    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose items list is null shows no children.
        return groups.get(i).getItems() == null ? 0 : groups.get(i).getItems().size();
    }

    @Override
    public Object getChild(int i, int i1) {
        return groups.get(i).getItems().get(i1);
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    /**
     * Holder pattern: the found views are cached in the row's tag on first inflation and read back
     * when the row is reused.
     */
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            childViewHolder = new ChildViewHolder();
            view = View.inflate(context, R.layout.hospital_costs_activity_list_child_item, null);
            childViewHolder.projectNameView = (TextView) view.findViewById(R.id.item_cost_details_child_projectName_tv);
            childViewHolder.ybTypeView = (TextView) view.findViewById(R.id.item_cost_details_child_ybType_tv);
            childViewHolder.priceView = (TextView) view.findViewById(R.id.item_cost_details_child_price_tv);
            childViewHolder.amountView = (TextView) view.findViewById(R.id.item_cost_details_child_amount_tv);
            childViewHolder.moneyView = (TextView) view.findViewById(R.id.item_cost_details_child_money_tv);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        childViewHolder.projectNameView.setText("" + groups.get(i).getItems().get(i1).getProjectName());
        childViewHolder.ybTypeView.setText("" + groups.get(i).getItems().get(i1).getYbType());
        // With an empty unit the price shows alone; otherwise it shows as price/unit, so a unit
        // price 3 with unit "g" gives "3/g". A null unit is not allowed here.
        if (groups.get(i).getItems().get(i1).getUnit().equals("")) {
            childViewHolder.priceView.setText(groups.get(i).getItems().get(i1).getUnitPrice() + groups.get(i).getItems().get(i1).getUnit());
        } else {
            childViewHolder.priceView.setText(groups.get(i).getItems().get(i1).getUnitPrice()+ "/" +groups.get(i).getItems().get(i1).getUnit());
        }
        childViewHolder.amountView.setText("" + groups.get(i).getItems().get(i1).getQuantity());
        // The amount is prefixed with a yen sign.
        childViewHolder.moneyView.setText("¥" + groups.get(i).getItems().get(i1).getAmountMoney());

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning false keeps child rows from being selected or clicked.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, not stable keys, so they are reported as unstable.
        return false;
    }

    class ChildViewHolder {
        private TextView projectNameView;
        private TextView ybTypeView;
        private TextView priceView;
        private TextView amountView;
        private TextView moneyView;
    }
}
