/*
 * Shows the itemized hospital expenses and their total for one admission, identified by the
 * inHospitalNo and times extras. onCreate runs initViews before loadCosts because initViews reads
 * those extras, adds the header that holds totalView, and hands expenseList to the adapter that
 * the response fills. The floating-group list takes its adapter wrapped in
 * WrapperExpandableListAdapter. The activity registers on the default EventBus, finishes when it
 * receives exitKey, and unregisters in onDestroy.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.TotalExpenseAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.TotalExpense;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalCostsActivity extends Activity {

    private TotalExpenseAdapter adapter;
    private FloatingGroupExpandableListView costsList;
    /**
     * Shared by reference with TotalExpenseAdapter; loadCosts appends the server values and
     * notifies the adapter.
     */
    public List<TotalExpense.DataBean.ValuesBean> expenseList;

    public String inHospitalNo;
    public String times;

    public TextView totalView;
    public LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_costs);
        EventBus.getDefault().register(this);
        initViews();
        setUpBackButton();
        loadCosts();
    }

    private void setUpBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HospitalCostsActivity.this.finish();
            }
        });
    }

    private void loadCosts() {
        HospitalApi.getInHospitalExpense(inHospitalNo, times, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                // A null response is skipped; otherwise the group values are appended and the
                // total is converted to text with + "".
                if (response != null) {
                    TotalExpense totalExpense = (TotalExpense) response;
                    expenseList.addAll(totalExpense.getData().getValues());
                    totalView.setText(totalExpense.getData().getTotalMoney() + "");
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                // On error the total shows "0" and the list stays empty.
                totalView.setText("0");
            }
        });
    }

    private void initViews() {
        Intent intent = getIntent();
        inHospitalNo = intent.getStringExtra(ExtraKeys.inHospitalNo);
        times = intent.getStringExtra(ExtraKeys.times);

        costsList = (FloatingGroupExpandableListView) findViewById(R.id.costs_list);
        // Inflated against costsList without attaching, so it gets list layout params.
        // addHeaderView is called before setAdapter, as older Android versions require.
        View header = getLayoutInflater().inflate(R.layout.hospital_costs_activity_list_header, costsList, false);
        totalView = (TextView) header.findViewById(R.id.item_cost_details_total_tv);
        costsList.addHeaderView(header);

        expenseList = new ArrayList<>();
        adapter = new TotalExpenseAdapter(this, expenseList);
        WrapperExpandableListAdapter wrapper = new WrapperExpandableListAdapter(adapter);
        costsList.setAdapter(wrapper);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any String posted to the default bus; only exitKey closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
