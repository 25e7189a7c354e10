/*
 * Shows the patient's delivery addresses in a RecyclerView and lets each row be edited, deleted or
 * made the default. onBindViewHolder fills a row and attaches three listeners: edit opens
 * AddAddressActivity, delete goes through the shared DeleteAddressDialog and removes the row once
 * the server confirms, and checking the box calls setDefaultAddress, whose reply in handleResponse
 * triggers refreshDefaultState. The addresses list is held by reference and changed in place, and
 * defaultPosition carries the chosen row from the checkbox listener to refreshDefaultState after
 * the server reply.
 */
package com.lanlerex.ihospital.activity.delivery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.delivery.AddAddressActivity;
import com.lanlerex.ihospital.activity.delivery.bean.AddressBean;
import com.lanlerex.ihospital.activity.delivery.bean.AddressItemBean;
import com.lanlerex.ihospital.activity.delivery.dialog.DeleteAddressDialog;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AddressSelectListener;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observer;

public class AddressItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddressItemBean> addresses;
    /**
     * One dialog serves every row; each show call rebinds its buttons to the row being deleted.
     */
    private DeleteAddressDialog deleteDialog;
    /**
     * Row index picked in the checkbox listener, written before the update request and read by
     * refreshDefaultState when the reply succeeds.
     */
    private int defaultPosition;

    public AddressItemAdapter(Context context,List<AddressItemBean> addresses) {
        this.context = context;
        this.addresses = addresses;
        deleteDialog = new DeleteAddressDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(
                context).inflate(R.layout.address_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AddressItemBean bean = addresses.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Clears the listener left from the holder's previous binding, so the setChecked calls
        // below do not fire it and send an update request for a recycled row.
        myViewHolder.checkboxAddressItem.setOnCheckedChangeListener(null);
        // The current default is shown checked and disabled so it cannot be unchecked; other rows
        // stay enabled so they can be chosen.
        if (bean.isIsDefault()) {
            myViewHolder.checkboxAddressItem.setChecked(true);
            myViewHolder.checkboxAddressItem.setEnabled(false);
            myViewHolder.checkboxAddressItem.setText("  默认地址");
        }else {
            myViewHolder.checkboxAddressItem.setChecked(false);
            myViewHolder.checkboxAddressItem.setEnabled(true);
            myViewHolder.checkboxAddressItem.setText("  设为默认地址");
        }

        AppUtils.setTextSafely(myViewHolder.name, bean.getReceiver());
        AppUtils.setTextSafely(myViewHolder.phone, bean.getTelephone());
        AppUtils.setTextSafely(myViewHolder.address, bean.getAddrarea() + "  " + bean.getAddrdetail());
        myViewHolder.changeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackCustomEvent(context,"修改地址");
                Intent intent = new Intent(context, AddAddressActivity.class);
                // Passes type 2 and the row's bean under "data", the same extras
                // SendAddressItemAdapter sends from its edit icon.
                intent.putExtra("type", 2);
                intent.putExtra("data", addresses.get(position));
                context.startActivity(intent);
            }
        });

        myViewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog calls back only after the server accepts the removal; the callback
                // ignores its bean argument, removes by position and then rebinds the whole list.
                deleteDialog.show(addresses.get(position), position, new AddressSelectListener() {
                    @Override
                    public void onItemSelected(AddressItemBean bean, int position) {
                        AppUtils.trackCustomEvent(context,"删除地址");
                        addresses.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        myViewHolder.checkboxAddressItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only checking reacts; unchecking does nothing, and the default row is disabled
                // anyway.
                if (isChecked) {
                    AppUtils.trackCustomEvent(context,"更换默认地址");
                    defaultPosition = position;
                    setDefaultAddress(position);
                }
            }
        });
    }

    /**
     * Marks the row at defaultPosition as default and every other row as not, then rebinds all
     * rows; e.g. with four addresses and defaultPosition 2, rows 0, 1 and 3 become false and row 2
     * true.
     */
    private void refreshDefaultState() {
        for (int i = 0; i < addresses.size(); i++) {
            if (defaultPosition == i) {
                addresses.get(i).setIsDefault(true);
            } else {
                addresses.get(i).setIsDefault(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Sends the chosen address back with isDefault "1" and its id, plus the patient id from
     * UserInfoCache, to update-address while a loading indicator shows; the reply goes to
     * handleResponse, and on a request error only the indicator is hidden and no refresh happens.
     */
    private void setDefaultAddress(int position) {

        AppUtils.showLoading(context);

        AddressItemBean bean = addresses.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", UserInfoCache.getInstance().getUserInfo(context).getPatient_id());
        map.put("receiver", bean.getReceiver());
        map.put("telephone", bean.getTelephone());
        map.put("addrarea", bean.getAddrarea());
        map.put("addrdetail", bean.getAddrdetail());
        map.put("isDefault", "1");
        map.put("id", bean.get_id());

        AppUtils.logMap(map);

        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "update-address",
                map, new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Logger.logMessage("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.hideLoading();
                        Logger.logMessage("onError:" + e.toString());
                    }

                    @Override
                    public void onNext(String s) {
                        handleResponse(s);
                    }
                });
    }

    /**
     * Hides the loading indicator before parsing, so it closes even if parsing fails; only result
     * code "200" refreshes the default flags, any other code shows a toast, and exceptions such as
     * a missing result are printed and swallowed.
     */
    private void handleResponse(String s) {
        try {
            AppUtils.hideLoading();
            AddressBean bean = AppUtils.fromJson(s, AddressBean.class);
            Logger.logMessage(bean.toString());
            if ("200".equals(bean.getResult().getCode())) {
                ToastUtils.show("设置成功");
                refreshDefaultState();
            }else {
                ToastUtils.show("网络错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields through the matching
     * binding class, so the fields stay package-private and their ids must exist in the row
     * layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.change_item)
        TextView changeItem;
        @BindView(R.id.delete_item)
        TextView deleteItem;
        @BindView(R.id.checkbox_address_item)
        AppCompatCheckBox checkboxAddressItem;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
