/*
 * Shows the current patient's saved delivery addresses and opens AddAddressActivity to add one.
 * The list is fetched in onResume, so it reloads on first display and each time the user returns
 * from adding, editing or deleting an address. A response with code "200" or "2" counts as
 * success: a null or empty list shows the no-data layout, and otherwise a new AddressItemAdapter
 * is set on the RecyclerView.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.delivery.adapter.AddressItemAdapter;
import com.lanlerex.ihospital.activity.delivery.bean.SendAddressBean;
import com.lanlerex.ihospital.activity.delivery.dialog.SpaceItemDecoration;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;

import rx.Observer;

public class AddressManagerActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.address_item_list)
    RecyclerView addressItemList;
    @BindView(R.id.no_data_lis)
    LinearLayout noDataLis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("收获地址管理");
        initViews();
    }

    private void initViews() {
        titleName.setText("收货地址管理");
        addressItemList.setLayoutManager(new LinearLayoutManager(this));
        // Row spacing is one fortieth of the value AppUtils.getScreenSize(1) returns, passed with
        // 20 to SpaceItemDecoration.
        addressItemList.addItemDecoration(new SpaceItemDecoration(AppUtils.getScreenSize(1) / 40, 20));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @OnClick({R.id.add_address, R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_address:
                // Records a custom analytics event before opening the add form; activity comes
                // from BaseActivity.
                AppUtils.trackCustomEvent(activity, "新增地址");
                openAddAddress();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes made in AddAddressActivity, which only finishes itself
        // on success.
        loadAddressList();
    }

    private void openAddAddress() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        // type 1 opens the form in add mode; isFirst is not sent, so the form reads it as false.
        intent.putExtra("type", 1);
        this.startActivity(intent);
    }

    private void loadAddressList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The list is filtered by the patient id from the cached user info.
        map.put("pid", UserInfoCache.getInstance().getUserInfo(this).getPatient_id());
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "receive-address", map, new Observer() {
            @Override
            public void onCompleted() {
                Logger.logMessage("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage("onError:" + e.toString());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String payload) {
                try {
                    SendAddressBean data = AppUtils.fromJson(payload, SendAddressBean.class);
                    // Both "200" and "2" are treated as success; every other code shows the
                    // network toast.
                    if ("200".equals(data.getResult().getCode()) || "2".equals(data.getResult().getCode())) {
                        Logger.logMessage(data.toString());
                        // Exactly one of the list and the no-data layout is visible after each
                        // successful load.
                        if (data.getData() == null || data.getData().size() == 0) {
                            addressItemList.setVisibility(View.GONE);
                            noDataLis.setVisibility(View.VISIBLE);
                        } else {
                            noDataLis.setVisibility(View.GONE);
                            addressItemList.setVisibility(View.VISIBLE);
                            // Each load builds a new adapter, replacing the previous list.
                            addressItemList.setAdapter(new AddressItemAdapter(AddressManagerActivity.this, data.getData()));
                        }
                    } else {
                        ToastUtils.show("网络错误");
                    }

                } catch (Exception e) {

                    // JSON or cast errors are only printed, leaving the previous list on screen.
                    e.printStackTrace();
                }
            }
        });
    }

}
