/*
 * Shows a paged list of doctors for online consultation, filtered by a department sn held on the
 * application singleton. Every load goes through loadDoctors, whether from creation,
 * pull-to-refresh, load-more or a later resume. loadDoctors reads the department sn and page
 * number from shared fields, calls the hospital API, merges the parsed items into doctorItems and
 * hands that list to the adapter. The refreshing flag decides whether a response replaces or
 * extends the list, so each caller sets it first. EventBus string messages can close the screen or
 * mark the message button. Destroying the screen clears the department sn and name on the
 * application.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.AskOnlineAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.model.ChatDoctorBean;
import com.lanlerex.ihospital.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线咨询
 *
 */
public class AskOnlineActivity extends FragmentActivity {
    private AskOnlineAdapter adapter;
    private XRecyclerView recyclerView;
    private LinearLayout selectDeptLayout;
    private LinearLayout backLayout;
    private TextView deptNameTv;//科室名字
    private int deptRequestCode = 4097;
    private int otherRequestCode = 4105;
    /**
     * deptSn is overwritten from the application's department sn on every load, unless the load
     * asks for a reset.
     */
    private String pendingText = "", deptSn = "", savedText = "";
    /**
     * Page to request next, counted from 1. Refresh and resume reset it to 1; load-more raises it
     * by one only while it stays within the page count from the last response.
     */
    private int pageNo = 1;
    /**
     * Rows gathered across pages; after each successful response the adapter receives this same
     * list object.
     */
    private List<ChatDoctorBean.DataBean.ItemsBean> doctorItems;
    public TextView messageTv;
    /**
     * Last parsed response, read by onLoadMore for its page info; it stays null until the first
     * response with code "200" arrives.
     */
    private ChatDoctorBean chatDoctorBean;
    private LoadingDialogHelper loadingDialog;
    /**
     * firstResume skips the reload in the onResume that follows onCreate, since onCreate already
     * loads; refreshing tells the response handler to clear the list before adding items.
     */
    private boolean firstResume = true, refreshing = true;
    public HomeApplications homeApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_online);
        initViews();
        bindListeners();
        // The first load passes reset, so the request goes out with an empty department sn
        // whatever the application holds.
        loadDoctors(true);
    }

    private void initViews() {
        homeApplication = new HomeApplications().getInstance(this);
        // Registered here and unregistered in onDestroy, so helloEventBus receives string events
        // for the whole life of the screen.
        EventBus.getDefault().register(this);
        doctorItems = new ArrayList<ChatDoctorBean.DataBean.ItemsBean>();
        recyclerView = (XRecyclerView) findViewById(R.id.activity_ask_online_xrecyclerView);
        adapter = new AskOnlineAdapter(this);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mgr);
        // Puts 20 pixels above every row except the first, through ItemSpacingDecoration.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20));
        recyclerView.setAdapter(adapter);
        selectDeptLayout = (LinearLayout) findViewById(R.id.activity_ask_online_select_dept_ll);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        deptNameTv = (TextView) findViewById(R.id.activity_ask_online_dept_name_tv);
        deptNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the department list without a request code; when this screen comes back,
                // onResume reloads from whatever department sn the application then holds.
                Intent intent = new Intent(AskOnlineActivity.this, AllDepartmentsActivity.class);
                startActivity(intent);
            }
        });
        messageTv = (TextView) findViewById(R.id.activity_ask_online_message_tv);
        loadingDialog = new LoadingDialogHelper(this);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AskOnlineActivity.this.finish();
            }
        });
        // Both gestures are on, and every load path ends by calling loadMoreComplete and
        // refreshComplete so that neither indicator keeps spinning.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at page 1 and sets refreshing, so the next response
                // replaces the list.
                refreshing = true;
                pageNo = 1;
                loadDoctors(false);
            }

            @Override
            public void onLoadMore() {
                // Load-more clears refreshing, so the next response is appended.
                refreshing = false;
                if (chatDoctorBean.getData().getPage_info().getCount() + "" != null) {
                    // Requests the next page only when it does not exceed the count in the last
                    // page info. With pageNo 3 and a count of 3, 4 > 3, so no request is made and
                    // the indicator is simply stopped.
                    if (pageNo + 1 <= chatDoctorBean.getData().getPage_info().getCount()) {
                        pageNo += 1;
                        loadDoctors(false);
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
            }
        });
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskOnlineActivity.this, ChatListActivity.class);
                startActivity(intent);
                // Clears the unread mark that helloEventBus sets on a new_message event.
                messageTv.setSelected(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread for each String posted to the default EventBus. addCharRoomSuccess
     * and the exit key close the screen, new_message selects the message button, and any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals("addCharRoomSuccess")) {
            finish();
        } else if (message.equals("new_message")) {
            messageTv.setSelected(true);
        } else if (message.equals(ExtraKeys.exitKey)) {
            AskOnlineActivity.this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            // On every resume after the first, a null or empty department sn closes the screen.
            // Otherwise the label shows the department name and the list reloads from page 1,
            // replacing its contents.
            if (HomeApplications.getInstance().getAskDeptSn() == null || HomeApplications.getInstance().getAskDeptSn().equals("")) {
                AskOnlineActivity.this.finish();
            } else {
                deptNameTv.setText(HomeApplications.getInstance().getAskDeptName());
                refreshing = true;
                pageNo = 1;
                loadDoctors(false);
            }
        }
        // Cleared after the first pass, so only later resumes take the reload-or-close branch
        // above.
        firstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared department sn and name so they do not carry into the next load that
        // reads them.
        HomeApplications.getInstance().setAskDeptSn("");
        HomeApplications.getInstance().setAskDeptName("");
    }

    /**
     * @param reset 清除科室id
     */
    private void loadDoctors(boolean reset) {
        // The dialog is dismissed at the end of both the result and the error callback.
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        // A null sn leaves deptSn as it was, so the previous department or the initial empty
        // string is sent again.
        if (HomeApplications.getInstance().getAskDeptSn() != null) {
            deptSn = HomeApplications.getInstance().getAskDeptSn();
            Log.e("deptSn ", deptSn);
        }
        // A reset overrides the department sn read above, so the request is sent with an empty
        // string.
        if (reset) {
            deptSn = "";
        }
        // deptSn and pageNo are read when the request is built; the callbacks use refreshing as it
        // stands when the response arrives.
        HospitalApi.getDoctorsByDept(deptSn, pageNo, new ResultCallback() {
            @Override
            public void onResult(Object t) {
                String json = (String) t;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success requires the code field to be the string "200". Any other value,
                    // including a numeric 200, shows a toast with the msg field and leaves the
                    // list unchanged.
                    if (jsonObject.get("code").equals("200")) {
                        Log.e("在线咨询 ", json);
                        // The body is parsed a second time, with Gson, into the bean that
                        // onLoadMore reads for page info.
                        chatDoctorBean = new Gson().fromJson(json, ChatDoctorBean.class);
                        if (chatDoctorBean.getData() != null
                                &&
                                chatDoctorBean.getData().getItems() != null
                                &&
                                chatDoctorBean.getData().getItems().size() > 0) {
                            // On refresh the old rows are dropped before adding; on load-more the
                            // page is appended, so a first page of 10 rows plus a second of 10
                            // gives 20.
                            if (refreshing) {
                                doctorItems.clear();
                            }
                            doctorItems.addAll(chatDoctorBean.getData().getItems());
                        } else if (chatDoctorBean.getData() == null
                                || chatDoctorBean.getData().getItems() == null
                                || chatDoctorBean.getData().getItems().size() == 0) {
                            // An empty page clears the whole list on refresh; during load-more the list is kept.
                            if (refreshing) {
                                ToastUtils.show("当前科室没有提供在线咨询的医生");
                                doctorItems.clear();
                            }
                            adapter.setItems(doctorItems);
                        }
                        // The adapter gets the same list object after every success, including
                        // after an empty page.
                        adapter.setItems(doctorItems);
                    } else {
                        Toast.makeText(AskOnlineActivity.this, "请求失败 " + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the dialog and the indicators are still
                    // closed below.
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
                // Both indicators are stopped whichever gesture started the load.
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                Toast.makeText(AskOnlineActivity.this, "服务器故障，请检查网络.", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }
        });
    }

    /**
     * Adds spacing between rows as a top offset in pixels.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // no top spacing for the first item
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = spacing;
            }
        }
    }
}
