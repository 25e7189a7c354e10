/*
 * Lists pre-hospitalization deposit records in a RecyclerView, showing amount, payment time,
 * payment method and status for each. Tapping a row starts PreHospitalizationDepositDetailActivity
 * and hands it that record as a Serializable extra. The detail screen has to read it back under
 * the same key string used here.
 */
package com.lanlerex.ihospital.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationDepositDetailActivity;
import com.lanlerex.ihospital.model.PreHospitalizationDepositRecordBean;

import java.util.List;

public class PreHospitalizationDepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PreHospitalizationDepositRecordBean.DataBean> deposits;
    private Context context;

    /**
     * The deposits list is stored by reference and must not be null, because getItemCount calls
     * size() on it.
     */
    public PreHospitalizationDepositAdapter(Context context, List<PreHospitalizationDepositRecordBean.DataBean> deposits) {
        this.context = context;
        this.deposits = deposits;
    }

    @Override
    public DepositHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the RecyclerView apply the
        // item layout's own layout parameters and add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_deposit, parent, false);
        return new DepositHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        //获取记录对象
        final PreHospitalizationDepositRecordBean.DataBean record = deposits.get(i);
        DepositHolder holder = (DepositHolder) viewHolder;
        // The amount is prefixed with the full-width yen sign.
        holder.moneyView.setText("￥" + record.getPayMoney());
        holder.dateView.setText(record.getPayTime());
        holder.payTypeView.setText(record.getPaymentMethodName());
        holder.amountStatusView.setText(record.getAmountStatus());
        //设置点击监听器,点击后跳转到充值详情
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreHospitalizationDepositDetailActivity.class);
                Bundle bundle = new Bundle();
                // The key is this fixed class-name string, and the detail activity must use
                // exactly the same string to get the record back. putSerializable requires
                // DataBean to be Serializable.
                bundle.putSerializable("com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationDepositActivity", record);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deposits.size();
    }

    public class DepositHolder extends RecyclerView.ViewHolder {

        private TextView moneyView;
        private TextView dateView;
        private TextView payTypeView;
        private LinearLayout itemLayout;
        private TextView amountStatusView;

        public DepositHolder(View itemView) {
            super(itemView);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            payTypeView = (TextView) itemView.findViewById(R.id.tv_pay_type);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            amountStatusView = (TextView) itemView.findViewById(R.id.tv_amount_status);
        }
    }
}
