/*
 * Supplies order rows to a RecyclerView: onCreateViewHolder inflates order_item_layout and wraps
 * it in a ViewHolder whose seven views ButterKnife binds at construction. The context and orders
 * list are kept from the constructor, and the context is used to inflate rows.
 */
package com.lanlerex.ihospital.activity.delivery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.delivery.bean.OrderItemBean;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderItemBean> orders;

    public OrderItemAdapter(Context context, List<OrderItemBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, since RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * Caches a row's checkbox, five text views and button so binding does not search the view
     * tree; the annotated ids must exist in order_item_layout or binding throws when a row is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_order_item)
        CheckBox chooseOrderItem;
        @BindView(R.id.id_order_item)
        TextView idOrderItem;
        @BindView(R.id.type_order_item)
        TextView typeOrderItem;
        @BindView(R.id.depname_order_item)
        TextView depnameOrderItem;
        @BindView(R.id.pname_order_item)
        TextView pnameOrderItem;
        @BindView(R.id.time_order_item)
        TextView timeOrderItem;
        @BindView(R.id.detial_order_item)
        Button detialOrderItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
