/*
 * Lists the patient's delivery addresses and lets the user open AddAddressActivity to add one.
 * Each onResume requests the list from the wechat service for the cached patient id. The response
 * callback then shows either the RecyclerView with a fresh SendAddressItemAdapter or the no-data
 * panel, and records whether the list was empty. The add button passes that flag as "isFirst", so
 * it reflects the last successful load.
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
import com.lanlerex.ihospital.activity.delivery.adapter.SendAddressItemAdapter;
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

public class SendAddressActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.send_address_item_list)
    RecyclerView sendAddressItemList;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.no_data_lis)
    LinearLayout noDataLis;
    /**
     * True after a successful load that returned null or zero addresses. False before any response
     * arrives and after a non-empty load.
     */
    boolean isEmpty;
    /**
     * A new adapter replaces this one on every non-empty load.
     */
    SendAddressItemAdapter adapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText("收货地址");
        setPageTitle("收货地址");
        initList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_address;
    }

    private void initList() {

        sendAddressItemList.setLayoutManager(new LinearLayoutManager(this));
        // The first argument is AppUtils.getScreenSize(1) divided by 40 with integer division. For
        // example, 720 gives 18.
        sendAddressItemList.addItemDecoration(new SpaceItemDecoration(AppUtils.getScreenSize(1)/40, 3));

    }


    /**
     * Sends the patient id as "pid" to the receive-address endpoint, and the results arrive
     * through the Observer below.
     */
    private void loadAddressList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pid", UserInfoCache.getInstance().getUserInfo(this).getPatient_id());
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "receive-address", map, new Observer<String>() {
            @Override
            public void onCompleted() {
                Logger.debug("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the list and the no-data panel keep the state left by
                // the last load.
                Logger.debug("onError:" + e.toString());
            }

            @Override
            public void onNext(String responseBody) {
                parseResponse(responseBody);
            }

            public void parseResponse(String responseBody) {
                SendAddressBean sendAddressBean = null;
                try {
                    sendAddressBean = AppUtils.fromJson(responseBody, SendAddressBean.class);
                    // Both "200" and "2" count as success. Any other code shows a network-error
                    // toast and leaves the views and isEmpty unchanged.
                    if (!"200".equals(sendAddressBean.getResult().getCode())&&!"2".equals(sendAddressBean.getResult().getCode())) {
                        ToastUtils.show("网络错误");
                    } else {
                        Logger.debug(sendAddressBean.toString());
                        // Null data and an empty list are handled the same way: the list is
                        // hidden, the no-data panel is shown and the screen is marked empty.
                        if (sendAddressBean.getData() == null) {
                            isEmpty = true;
                            sendAddressItemList.setVisibility(View.GONE);
                            noDataLis.setVisibility(View.VISIBLE);
                        } else {
                            if (sendAddressBean.getData().size() == 0) {
                                isEmpty = true;
                                sendAddressItemList.setVisibility(View.GONE);
                                noDataLis.setVisibility(View.VISIBLE);
                            } else {

                                isEmpty = false;
                                sendAddressItemList.setVisibility(View.VISIBLE);
                                noDataLis.setVisibility(View.GONE);
                                // The adapter is built over the returned list and attached again,
                                // so each load redraws the list from scratch.
                                adapter = new SendAddressItemAdapter(SendAddressActivity.this, sendAddressBean.getData());
                                sendAddressItemList.setAdapter(adapter);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while parsing or reading the result is printed and then
                    // ignored. This includes a null result object or unparsable JSON. The views
                    // keep their previous state.
                    e.printStackTrace();
                }

                if (sendAddressBean != null) {
                    Logger.debug(sendAddressBean.toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list each time the screen comes back,
        // including after AddAddressActivity closes.
        loadAddressList();
    }

    @OnClick({R.id.back_layout, R.id.add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.add_address:
                Intent intent=new Intent(this,AddAddressActivity.class);
                // The extras are type 1 and isFirst. isFirst carries isEmpty from the last
                // successful load, and it is false if no response has arrived yet.
                intent.putExtra("type",1);
                intent.putExtra("isFirst",isEmpty);
                startActivity(intent);
                break;
        }
    }
}
