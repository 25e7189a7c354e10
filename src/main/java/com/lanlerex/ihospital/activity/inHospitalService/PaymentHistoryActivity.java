/*
 * Lists the payment records of one admission, picked by the inHospitalNo, times and status extras.
 * initViews must run before loadRecords because it creates the records list, reads the extras and
 * binds the adapter. A detail tap on a row passes that record to PaymentHistoryDetailActivity. The
 * activity registers on the default EventBus, finishes on exitKey, and unregisters in onDestroy.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.PaymentRecordAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.PaymentRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentHistoryActivity extends Activity {

    public String inHospitalNo;
    public LinearLayout backLayout;

    private ListView listView;
    private PaymentRecordAdapter adapter;
    private String times;
    private String status;
    /**
     * Shared by reference with PaymentRecordAdapter; the detail click reads it by position, so
     * both must stay the same list.
     */
    private List<PaymentRecordBean.DataBean> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        EventBus.getDefault().register(this);
        initViews();
        setUpBackButton();
        loadRecords();
    }

    private void setUpBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentHistoryActivity.this.finish();
            }
        });
    }

    private void loadRecords() {
        // Logs the three request keys at error level; a missing extra is printed as "null".
        Log.e("PaymentHistoryActivity", inHospitalNo + "-" + times + "-" + status);

        HospitalApi.getPaymentRecord(inHospitalNo, times, status, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                PaymentRecordBean bean = (PaymentRecordBean) response;
                // Only code "200" adds records; errors are ignored, so the list simply stays
                // empty.
                if (bean.getCode().equals("200")) {
                    records.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {

            }
        });
    }

    private void initViews() {
        records = new ArrayList<>();
        Intent intent = getIntent();
        inHospitalNo = intent.getStringExtra(ExtraKeys.inHospitalNo);
        times = intent.getStringExtra(ExtraKeys.times);
        status = intent.getStringExtra(ExtraKeys.status);
        adapter = new PaymentRecordAdapter(this, records);
        // The position from the adapter indexes records directly.
        adapter.setDetailClickListener(new PaymentRecordAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position) {
                Intent intent = new Intent(PaymentHistoryActivity.this, PaymentHistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                // The record is passed as a Serializable under "data", the key
                // PaymentHistoryDetailActivity reads.
                bundle.putSerializable("data", records.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView = (ListView) findViewById(R.id.payment_history_list);
        listView.setAdapter(adapter);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
