/*
 * Shows a prescription-order screen made of delivery tabs, an order list backed by
 * OrderItemAdapter, a select-all row and a commit button. onCreate binds the views before it
 * touches any field, then wires the tab listener and the list. Clicks are dispatched by view id to
 * go back, toggle select-all or commit.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.delivery.adapter.OrderItemAdapter;
import com.lanlerex.ihospital.activity.delivery.dialog.SpaceItemDecoration;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.choose_iv)
    CheckBox chooseIv;
    @BindView(R.id.choose_ln)
    LinearLayout chooseLn;
    @BindView(R.id.data_lis)
    LinearLayout dataLis;
    @BindView(R.id.no_data_lis)
    LinearLayout noDataLis;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.table_group)
    RadioGroup tableGroup;
    OrderItemAdapter adapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields. titleName, tableGroup and list stay null until this runs, so
        // it must come before the calls below.
        ButterKnife.bind(this);
        setPageTitle("处方订单-基础页面");
        titleName.setText("处方订单");
        setupTableGroup();
        initList();
    }

    private void setupTableGroup() {
        // Only the undelivery and deliveryed ids show a toast. Any other checked id falls through
        // with no action.
        tableGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (R.id.undelivery == id) {
                    ToastUtils.show("未配送");

                } else if (R.id.deliveryed == id) {
                    ToastUtils.show("配送");

                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    private void initList() {
        // The adapter starts with an empty list, so the list shows nothing until items are given
        // to it.
        adapter = new OrderItemAdapter(this, new ArrayList<>());
        // The spacing is AppUtils.getScreenSize(1) divided by 40 with integer division. For
        // example, 1080 gives 27.
        list.addItemDecoration(new SpaceItemDecoration(0, AppUtils.getScreenSize(1) / 40, 0, 0));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

    }

    /**
     * Clicks on all three ids arrive here, and the switch picks the action by view id.
     */
    @OnClick({R.id.back_layout, R.id.choose_ln, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.choose_ln:
                // The row toggles the checkbox itself, from checked to unchecked or the reverse,
                // and shows a toast for the new state.
                if (chooseIv.isChecked()) {
                    chooseIv.setChecked(false);
                    ToastUtils.show("不全选");
                } else {
                    chooseIv.setChecked(true);
                    ToastUtils.show("全选");

                }
                break;
            case R.id.commit_tv:
                commit();
                break;
        }
    }

    /**
     * This is also bound to choose_ln. Its listener calls onViewClicked(View) first and this
     * method second.
     */
    @OnClick(R.id.choose_ln)
    public void onViewClicked() {
    }

    private void commit() {

    }
}
