/*
 * Binds DrugBean.DataBean entries into a RecyclerView for the price query screen. A view type set
 * from outside chooses whether the drug fields or the service and material fields are read. Both
 * kinds share one row layout and differ only in the text source and the detail screen opened. The
 * owning PriceQueryMainActivity inflates rows and starts screens, and in main mode it also records
 * each tapped entry in its history before the detail screen opens.
 */
package com.lanlerex.ihospital.activity.pricequery.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.pricequery.DrugMessageActivity;
import com.lanlerex.ihospital.activity.pricequery.MaterialMessageActivity;
import com.lanlerex.ihospital.activity.pricequery.PriceQueryMainActivity;
import com.lanlerex.ihospital.activity.pricequery.bean.DrugBean;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.List;

/**
 * Rows of the price search: drugs (view type 1) or services and materials (view type 2). A tap
 * opens the detail screen of that kind; a tap on a search result (main mode) also records it in
 * the history of the screen.
 */
public class DrugListAdapter extends RecyclerView.Adapter<DrugListAdapter.ViewHolder> {

    private PriceQueryMainActivity activity;
    private List<DrugBean.DataBean> list;
    /**
     * 1 selects drug fields and DrugMessageActivity; any other value selects service fields and
     * MaterialMessageActivity. One value covers every row, not each row separately.
     */
    private int viewType = 1;
    /**
     * False by default, so taps only open the detail screen until setMainMode(true) is called.
     */
    private boolean mainMode;

    public DrugListAdapter(PriceQueryMainActivity activity, List<DrugBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setMainMode(boolean mainMode) {
        this.mainMode = mainMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type argument is ignored: both kinds inflate price_query_item.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.price_query_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DrugBean.DataBean data = list.get(position);
        if (viewType == 1) {
            AppUtils.setTextSafely(holder.name, data.getDrugname());
            // The server's price string is shown after a ¥ sign, so a retprice of "12.5" reads
            // ¥12.5.
            AppUtils.setTextSafely(holder.price, "¥" + data.getRetprice());
        } else {
            AppUtils.setTextSafely(holder.name, data.getName());
            AppUtils.setTextSafely(holder.price, "¥" + data.getPrice());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // viewType and mainMode are read when the tap happens, not when the row was bound.
                // Changing them without rebinding therefore changes what an already shown row
                // does.
                if (mainMode) {
                    activity.addHistory(data);
                }
                Intent intent = new Intent(activity, viewType == 1 ? DrugMessageActivity.class : MaterialMessageActivity.class);
                // DataBean is Parcelable, so the whole entry travels in the Intent under the key
                // "data".
                intent.putExtra("data", data);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
        }
    }
}
