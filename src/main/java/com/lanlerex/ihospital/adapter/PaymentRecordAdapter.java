/*
 * Lists payment history records, one row per record, showing time, admission number, document
 * number, payment method and amount. Tapping a row's detail area does not open anything here. It
 * passes the row position to the OnDetailClickListener set through setDetailClickListener, and the
 * caller looks the record up by that position. The listener must be set before any row can be
 * tapped.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.PaymentRecordBean;

import java.util.List;

public class PaymentRecordAdapter extends BaseAdapter {

    private List<PaymentRecordBean.DataBean> records;
    private Activity activity;
    private OnDetailClickListener detailListener;

    /**
     * Callback for a tap on a row's detail area; it receives only the row position.
     */
    public interface OnDetailClickListener {
        void onDetailClick(int position);
    }

    /**
     * Keeps the caller's list by reference; a null list shows no rows.
     */
    public PaymentRecordAdapter(Activity activity, List<PaymentRecordBean.DataBean> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Returns the index, not the record, so callers read records from their own list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's views in its tag on first inflation. Each field is turned into text with ""
     * + so that non-string values can be shown.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PaymentRecordHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.payment_history_list_item, null);
            holder = new PaymentRecordHolder();
            holder.container = (RelativeLayout) view.findViewById(R.id.see_detail);
            holder.payTimeView = (TextView) view.findViewById(R.id.item_pay_his_pay_time_tv);
            holder.amountView = (TextView) view.findViewById(R.id.item_pay_his_pay_amount_tv);
            holder.methodView = (TextView) view.findViewById(R.id.item_pay_his_pay_method_tv);
            holder.documentNoView = (TextView) view.findViewById(R.id.item_pay_his_pay_document_no_tv);
            holder.inHospitalNoView = (TextView) view.findViewById(R.id.item_pay_his_pay_in_hospital_no);
            view.setTag(holder);
        } else {
            holder = (PaymentRecordHolder) view.getTag();
        }
        holder.payTimeView.setText("" + records.get(position).getPayTime());
        holder.inHospitalNoView.setText("" + records.get(position).getInHospitalNo());
        holder.documentNoView.setText("" + records.get(position).getDocumentNumber());
        holder.methodView.setText("" + records.get(position).getPaymentMethodName());
        holder.amountView.setText("" + records.get(position).getPaymentAmount());
        // The listener is set again on every bind so that it reports this call's position even
        // when the row is reused. detailListener is read when the tap happens, not here.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailListener.onDetailClick(position);
            }
        });
        return view;
    }

    /**
     * Replaces any earlier listener; every row uses whatever listener is current at tap time.
     */
    public void setDetailClickListener(OnDetailClickListener listener) {
        this.detailListener = listener;
    }

    class PaymentRecordHolder {
        private RelativeLayout container;
        private TextView payTimeView;
        private TextView amountView;
        private TextView methodView;
        private TextView documentNoView;
        private TextView inHospitalNoView;
    }
}
