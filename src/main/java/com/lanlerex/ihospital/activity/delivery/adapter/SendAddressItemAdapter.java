/*
 * Lists addresses to choose from and marks one as selected, using the isDefault flag of each
 * AddressItemBean as the selection. Tapping a row shows its marks at once, then
 * setSelectedPosition rewrites every bean's flag and rebinds the list; the edit icon opens
 * AddAddressActivity for that row. Nothing is sent to a server here: the selection lives only in
 * the list passed to the constructor, which the caller also holds.
 */
package com.lanlerex.ihospital.activity.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.delivery.AddAddressActivity;
import com.lanlerex.ihospital.activity.delivery.bean.AddressItemBean;

import java.util.List;

public class SendAddressItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddressItemBean> addresses;
    /**
     * Index last tapped; setSelectedPosition stores it and uses it to decide which bean is
     * flagged.
     */
    private int selectedPosition;

    public SendAddressItemAdapter(Context context, List<AddressItemBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.send_address_item_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        AddressItemBean bean = addresses.get(position);
        viewHolder.sendName.setText(bean.getReceiver());
        viewHolder.sendPhone.setText(bean.getTelephone());
        viewHolder.sendAddress.setText(bean.getAddrarea() + "  " + bean.getAddrdetail());

        if (position == 0) {
            viewHolder.sendDefalut.setVisibility(View.VISIBLE);
        }

        // Each bind either sets or clears the marks, so a recycled holder does not keep another
        // row's selection.
        if (addresses.get(position).isIsDefault()) {
            showSelected(viewHolder);
        }else {
            hideSelected(viewHolder);
        }

        viewHolder.sendChooseLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the tapped row immediately; the rebind triggered by setSelectedPosition
                // then redraws every row from the updated flags.
                showSelected(viewHolder);
                setSelectedPosition(position);
            }
        });

        viewHolder.sendEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("data", addresses.get(position));
                context.startActivity(intent);
            }
        });

    }

    /**
     * Flags only the given index as default and clears the rest; with three addresses and index 1,
     * beans 0 and 2 become false and bean 1 true, then every row is rebound.
     */
    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        for (int i = 0; i < addresses.size(); i++) {
            if (this.selectedPosition == i) {
                addresses.get(i).setIsDefault(true);
            } else {
                addresses.get(i).setIsDefault(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A selected row shows the check icon and checks the name and phone views; the address view is
     * left unchanged.
     */
    private void showSelected(ViewHolder holder) {
        holder.sendCheck.setVisibility(View.VISIBLE);
        holder.sendName.setChecked(true);
        holder.sendPhone.setChecked(true);
    }
    /**
     * Uses GONE rather than INVISIBLE, so the icon's space is freed in unselected rows.
     */
    private void hideSelected(ViewHolder holder) {
        holder.sendCheck.setVisibility(View.GONE);
        holder.sendName.setChecked(false);
        holder.sendPhone.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.send_check)
        ImageView sendCheck;
        @BindView(R.id.send_name)
        CheckedTextView sendName;
        @BindView(R.id.send_phone)
        CheckedTextView sendPhone;
        @BindView(R.id.send_defalut)
        TextView sendDefalut;
        @BindView(R.id.send_address)
        CheckedTextView sendAddress;
        @BindView(R.id.send_edit)
        ImageView sendEdit;
        @BindView(R.id.send_choose_lin)
        LinearLayout sendChooseLin;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
