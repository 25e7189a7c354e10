/*
 * Shows the detail of a single payment record handed over by PaymentHistoryActivity. initViews
 * creates and binds the adapter before loadData gives it the record from the "data" extra; what is
 * listed from it is decided by PaymentDetailAdapter. The activity registers on the default
 * EventBus, finishes on exitKey, and unregisters in onDestroy.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.PaymentDetailAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.model.PaymentRecordBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentHistoryDetailActivity extends AppCompatActivity {

    public LinearLayout backLayout;
    private ListView listView;
    private PaymentDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_detail);
        EventBus.getDefault().register(this);
        initViews();
        setUpBackButton();
        loadData();
    }

    private void setUpBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentHistoryDetailActivity.this.finish();
            }
        });
    }

    private void loadData() {
        // The activity must be started with extras holding a PaymentRecordBean.DataBean under
        // "data"; otherwise getExtras() or the cast fails here.
        PaymentRecordBean.DataBean data = (PaymentRecordBean.DataBean) getIntent().getExtras().getSerializable("data");
        // The adapter has to exist before this call, which is why onCreate runs initViews first.
        adapter.addPayment(data);
    }

    private void initViews() {
        adapter = new PaymentDetailAdapter(this);
        listView = (ListView) findViewById(R.id.history_detail_list);
        listView.setAdapter(adapter);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any String on the default bus; only exitKey finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
