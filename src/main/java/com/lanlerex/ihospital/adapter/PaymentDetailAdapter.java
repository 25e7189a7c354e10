/*
 * Shows one payment record as eight label and value rows. addPayment flattens a record into values
 * in the same order as the fixed labels array, and getView pairs the two arrays by row index. The
 * row count is always eight, so addPayment must have been called for a record before the list is
 * drawn.
 */
package com.lanlerex.ihospital.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.model.PaymentRecordBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentDetailAdapter extends BaseAdapter {

    /**
     * Each label's index must match the index at which addPayment stores the matching field.
     */
    private String[] labels = {"凭证单号", "缴费时间", "支付方式", "住院号", "患者姓名", "病区", "科室", "充值金额"};
    private List<String> values;
    private Activity activity;

    public PaymentDetailAdapter(Activity activity) {
        this.activity = activity;
        values = new ArrayList<>();
    }

    /**
     * Appends eight strings, so a second call adds eight more that the fixed count never shows.
     * Concatenating with "" turns a null field into the text "null".
     */
    public void addPayment(PaymentRecordBean.DataBean record) {
        values.add("" + record.getDocumentNumber());
        values.add("" + record.getPayTime());
        values.add("" + record.getPaymentMethodName());
        values.add("" + record.getInHospitalNo());
        values.add("" + record.getPatientName());
        values.add("" + record.getInpatientAreaName());
        values.add("" + record.getDeptName());
        values.add("" + record.getPaymentAmount());
    }

    @Override
    public int getCount() {
        // Fixed at eight to match labels.length, whatever is in values.
        return 8;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a record or string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the two text views in the row's tag the first time the row is inflated and reuses
     * them afterwards.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PaymentDetailHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.payment_history_detail_item, null);
            holder = new PaymentDetailHolder();
            holder.nameText = (TextView) view.findViewById(R.id.detail_item_name);
            holder.contentText = (TextView) view.findViewById(R.id.detail_item_content);
            view.setTag(holder);
        } else {
            holder = (PaymentDetailHolder) view.getTag();
        }

        holder.nameText.setText(labels[i]);
        holder.contentText.setText(values.get(i));

        return view;
    }

    class PaymentDetailHolder {
        private TextView nameText;
        private TextView contentText;
    }
}
