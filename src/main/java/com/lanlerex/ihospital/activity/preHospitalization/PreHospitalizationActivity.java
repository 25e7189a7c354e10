/*
 * Home screen for pre-hospitalization registrations, with two tabs that list submitted records and
 * drafts for the cached user. loadRegisterList fetches each tab's list once and keeps it in
 * registeredData or draftData; the tab's RegisterListAdapter and delete listener share that list.
 * Later tab switches reuse the list when it has entries. resetTabs runs before a tab is shown and
 * hides both lists behind the empty view, so loadRegisterList only has to reveal the chosen one.
 * onResume fetches every loaded list again and refills it in place, so records changed on screens
 * opened from here appear on return.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.RegisterListAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.HospitalizationRegisterListBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.List;

/**
 * Description：预住院首页
 */
public class PreHospitalizationActivity extends BaseActivity {
    private RelativeLayout titleBackButton;
    private TextView titleContentView;
    private ImageView helpIcon;

    RelativeLayout submitButton;
    private TextView registeredTab, draftTab;
    private RecyclerView registeredList, draftList;
    private RelativeLayout emptyView;

    private RegisterListAdapter registeredAdapter, draftAdapter;
    /**
     * Read in initData from UserInfoCache and passed to every list, refresh and delete request.
     * The click listeners are attached before initData runs, but they only fire on user taps, by
     * which time the value has been filled in.
     */
    private String userId;
    private String mobileNumber;
    /**
     * Null until the tab's first successful fetch. After that, the same instance is shared with
     * the adapter and the delete listener and is only changed in place.
     */
    private List<HospitalizationRegisterListBean.DataBean> registeredData = null;
    private List<HospitalizationRegisterListBean.DataBean> draftData = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run before setListeners, because the listeners attach to the views it
        // looks up. initData comes last, so the first fetch starts after the tabs are wired.
        setPageTitle("预住院主界面");
        setListeners();
        initData();
    }

    @Override
    public int getLayoutId() {
        // Layout resource handed to BaseActivity through this override.
        return R.layout.activity_pre_hospitalization;
    }

    private void initData() {
        userId = UserInfoCache.getInstance().getUserInfo(PreHospitalizationActivity.this).getUser_id();
        mobileNumber = UserInfoCache.getInstance().getUserInfo(PreHospitalizationActivity.this).getMobileNumber();
        loadRegisterList("true"); // 默认加载“已登记”的数据
    }

    private void initView() {
        titleBackButton = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleContentView = (TextView) findViewById(R.id.tv_title_bar_content);
        helpIcon = (ImageView)findViewById(R.id.iv_title_bar_help);
        submitButton = (RelativeLayout) findViewById(R.id.rl_ph_submit);

        titleContentView.setText("预住院登记");

        helpIcon.setVisibility(View.VISIBLE);

        registeredTab = (TextView) findViewById(R.id.tv_switch_left);
        draftTab = (TextView) findViewById(R.id.tv_switch_right);
        registeredTab.setText("已登记");
        draftTab.setText("草稿");

        registeredList = (RecyclerView) findViewById(R.id.rv_registered);
        draftList = (RecyclerView) findViewById(R.id.rv_draft);
        emptyView = (RelativeLayout) findViewById(R.id.rl_no_content);

    }

    private void setListeners() {
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackCustomEvent(activity, "温馨提示");
                Intent intent = new Intent(PreHospitalizationActivity.this, HospitalizationAttentionActivity.class);
                startActivity(intent);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackCustomEvent(activity, "添加登记信息");
                Intent intent = new Intent(PreHospitalizationActivity.this, PreHospitalizationRegisterActivity.class);
                startActivity(intent);
            }
        });


        registeredTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After resetTabs, the chosen tab gets the theme colour and underline. refreshList
                // later reads draftTab's text colour to work out which tab is active, so these
                // colours also record which tab is selected.
                AppUtils.trackCustomEvent(activity, "已登机");
                resetTabs();
                registeredTab.setTextColor(getResources().getColor(R.color.themeBlue));
                registeredTab.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue_line));
                loadRegisterList("true");
            }
        });


        draftTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "草稿");
                resetTabs();
                draftTab.setTextColor(getResources().getColor(R.color.themeBlue));
                draftTab.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue_line));
                loadRegisterList("false");
            }
        });
    }

    /**
     * Description： 重制tabs的状态和显示的listView
     */
    private void resetTabs() {
        registeredTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
        draftTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

        registeredTab.setBackground(getResources().getDrawable(R.color.white));
        draftTab.setBackground(getResources().getDrawable(R.color.white));

        emptyView.setVisibility(View.VISIBLE);
        registeredList.setVisibility(View.GONE);
        draftList.setVisibility(View.GONE);
    }


    /**
     * Description: type="true"获取已登记的信息；type="false"获取草稿信息
     * @param type
     */
    private void loadRegisterList(final String type) {
        // Cached data is reused only when it has entries. A list that is empty or was never loaded
        // falls through to a new request, so switching to an empty tab fetches again every time.
        if ("true".equals(type) && registeredData != null && registeredData.size() > 0) { // 已登记有数据
            registeredList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if ("false".equals(type) && draftData != null && draftData.size() > 0){ // 草稿有数据
            draftList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // The type string goes to the server unchanged and is also handed to the adapter. The
            // callback treats any value other than "true" as a draft load, so callers pass only
            // "true" or "false".
            HospitalApi.getRegisterList(userId, type, mobileNumber, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(PreHospitalizationActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    if ("true".equals(type)) {
                        registeredData = ((HospitalizationRegisterListBean) result).getData();
                        registeredAdapter = new RegisterListAdapter(PreHospitalizationActivity.this, registeredData, "true");
                        registeredList.setAdapter(registeredAdapter);
                        registeredList.setLayoutManager(layoutManager);
                        // An empty result leaves visibility untouched, so the empty view stays as
                        // it was.
                        if (registeredData.size() != 0) {
                            registeredList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        // Each response builds a new adapter, so the delete listener has to be
                        // bound again to that adapter and its list.
                        bindDeleteAction(registeredAdapter, registeredData);
                    } else {
                        draftData = ((HospitalizationRegisterListBean) result).getData();
                        draftAdapter = new RegisterListAdapter(PreHospitalizationActivity.this, draftData, "false");
                        draftList.setAdapter(draftAdapter);
                        draftList.setLayoutManager(layoutManager);
                        if (draftData.size() != 0) {
                            draftList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        bindDeleteAction(draftAdapter, draftData);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(JsonWrapper result) {
                    MessageUtil.showMessage("没有获取到数据", PreHospitalizationActivity.this);
                }
            });
        }

    }


    /**
     * @param adapter 调用删除接口的接口的adapter
     * @param list    item数据源
     */
    private void bindDeleteAction(final RegisterListAdapter adapter, final List<HospitalizationRegisterListBean.DataBean> list) {
        adapter.setOnDeleteListener(new RegisterListAdapter.OnDeleteListener() {
            @Override
            public void onDeleteClick(View v, final int position) {
                // position is the row index at the moment of the click. The record's _id
                // identifies it to the server, and the row is removed locally only after the
                // server confirms.
                HospitalApi.deleteRegister(userId, list.get(position).get_id(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        JsonWrapper jsonData = new JsonWrapper(result.toString());
                        // Success needs both code 200 and data.ok equal to 1. For example, a 200
                        // reply whose data has ok 0 still shows the failure message and keeps the
                        // row.
                        if (jsonData.getInt("code") == 200
                                && jsonData.getJsonObject("data").getInt("ok") == 1) {
                            list.remove(position);  // 删除数据源
                            adapter.notifyDataSetChanged(); // 通知数据源已经改变
                        } else {
                            MessageUtil.showMessage("删除失败", PreHospitalizationActivity.this);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(JsonWrapper result) {
                        MessageUtil.showMessage("删除失败", PreHospitalizationActivity.this);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        Log.e("返回时调用","返回时调用");
        super.onResume();
        // An adapter exists only for a tab whose first fetch has completed, so a tab that was
        // never loaded is not refreshed here.
        if (registeredAdapter != null) {
            refreshList("true");
        }
        if (draftAdapter != null) {
            refreshList("false");
        }
    }

    /**
     * Description: 刷新页面数据
     * @param type
     */
    private void refreshList(final String type) {
        // Unlike loadRegisterList, this keeps the existing adapter and list instead of building
        // new ones, and any failure stays silent.
        HospitalApi.getRegisterList(userId, type, mobileNumber, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                List<HospitalizationRegisterListBean.DataBean> registeredOrDraftData = ((HospitalizationRegisterListBean) result).getData();
                if ("true".equals(type)) {
                    // The list is cleared and filled in place, because the adapter and the delete
                    // listener hold this exact instance; replacing it would detach them. The list is
                    // shown in place of the empty view when it has entries and its tab is selected.
                    registeredData.clear();
                    registeredData.addAll(registeredOrDraftData);
                    registeredAdapter.notifyDataSetChanged();
                    // The registered list is revealed only when the draft tab is not in the theme
                    // colour, that is, when the registered tab is selected. The draft branch below
                    // uses the opposite check.
                    if (registeredData.size() != 0 && draftTab.getCurrentTextColor() != getResources().getColor(R.color.themeBlue)) {
                        registeredList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    draftData.clear();
                    draftData.addAll(registeredOrDraftData);
                    draftAdapter.notifyDataSetChanged();
                    if (draftData.size() != 0 && draftTab.getCurrentTextColor() == getResources().getColor(R.color.themeBlue)) {
                        draftList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper result) {
                // 刷新的异常不用通知用户
            }
        });
    }


}
