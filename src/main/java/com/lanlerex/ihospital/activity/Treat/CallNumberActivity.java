/*
 * Shows the live call-number queue for the signed-in patient's doctor visit. onCreate registers
 * with EventBus, caches the patient id, builds the request map and starts CallNumberTask, which
 * posts the map in the background and parses the JSON reply on the UI thread. A successful
 * non-empty reply fills the header views; classifyPatients then splits the records into three
 * lists, and setupAdapters sorts them and binds them to the two grids. An error code, a null reply
 * or an empty record list shows the empty layout instead. The refresh text reruns the same task
 * with the same map, and the screen closes on back or on an EventBus exit message.
 */
package com.lanlerex.ihospital.activity.Treat;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.CallNumberAdapter;
import com.lanlerex.ihospital.adapter.CallNumberStatusAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.customView.NoScrollGridView;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.CallNumber;
import com.lanlerex.ihospital.model.CallNumber_RealTimeBase;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CallNumberActivity extends Activity {

	private LinearLayout backLayout;
	private TextView vipCountView;
	private NoScrollGridView vipGrid;
	private NoScrollGridView normalGrid;
	private TextView stateView;
	private String patientId = null;
	private String userId = null;
	private String sessionToken = null;
	private Map<String, String> requestParams;
	private CallNumber callNumberData;
	/**
	 * Records whose visit flag is "w" or "W", refilled on every successful response.
	 */
	private List<CallNumber_RealTimeBase> waitingList;
	/**
	 * Every record from the latest response, later sorted in place by GhSequence for the lower
	 * grid.
	 */
	private List<CallNumber_RealTimeBase> allPatients;
	/**
	 * Records flagged "3" or "5" in server order, with the sorted waiting records appended after
	 * them for the upper grid.
	 */
	private List<CallNumber_RealTimeBase> displayList;
	private TextView doctorNameView;
	private TextView deptNameView;
	private TextView roomView;
	private TextView refreshView;
	private RelativeLayout emptyLayout;
	private ScrollView contentScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_number);

		// Registered before any other setup so exit messages reach this screen, and unregistered
		// in onDestroy to keep the pair balanced.
		EventBus.getDefault().register(this);
		initViews();
		initData();
		bindListeners();
		// Must run before the first execute because the task reads requestParams; the refresh
		// listener bound just above only reads the map when clicked.
		initRequestParams();
		new CallNumberTask().execute(requestParams);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		vipCountView = (TextView) findViewById(R.id.tv_call_number_peopleTreatFront_vip);
		vipGrid = (NoScrollGridView) findViewById(R.id.gridview_callNumber_vip);
		normalGrid = (NoScrollGridView) findViewById(R.id.gridview_callNumber_normal);
		stateView = (TextView) findViewById(R.id.tv_call_number_your_state);
		doctorNameView = (TextView) findViewById(R.id.doctor_name_call_number);
		deptNameView = (TextView) findViewById(R.id.department_call_number);
		roomView = (TextView) findViewById(R.id.placeVisit_call_number);
		refreshView = (TextView) findViewById(R.id.titlebar_symboltext);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_content);
		contentScroll = (ScrollView) findViewById(R.id.sv_container);
	}

	/**
	 * 初始化数据 待就诊名单, 所有人名单, 展示用名单
	 */
	private void initData() {
		patientId = UserInfoCache.getInstance().getUserInfo(CallNumberActivity.this).getPatient_id();
		waitingList = new ArrayList<CallNumber_RealTimeBase>();
		allPatients = new ArrayList<CallNumber_RealTimeBase>();
		displayList = new ArrayList<CallNumber_RealTimeBase>();
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so repeated taps cannot start overlapping requests; parseResult turns
				// it back on whatever the outcome.
				refreshView.setClickable(false);
				new CallNumberTask().execute(requestParams);
			}
		});
	}

	/**
	 * 初始化网络请求参数
	 */
	private void initRequestParams() {
		requestParams = new HashMap<String, String>();
		requestParams.put("uid", UserInfoCache.getInstance().getUserInfo(CallNumberActivity.this).getUser_id());
		requestParams.put("PatientID", UserInfoCache.getInstance().getUserInfo(CallNumberActivity.this).getPatient_id());

		Logger.logError("  PatientID = " + UserInfoCache.getInstance().getUserInfo(CallNumberActivity.this).getPatient_id());
		Logger.logError(" uid ===" + UserInfoCache.getInstance().getUserInfo(CallNumberActivity.this).getUser_id());

	}

	/**
	 * 拆分病人列表
	 */
	private void classifyPatients() {
		// The lists are cleared first so a refresh replaces the previous data instead of appending
		// duplicates.
		allPatients.clear();
		waitingList.clear();
		displayList.clear();
		// Each record always goes into allPatients and into at most one of the other two lists,
		// since a flag cannot match both tests; for flags [3, W, 5, w] display gets records 0 and
		// 2 and waiting gets records 1 and 3.
		for (int i = 0; i < callNumberData.getRealTimeBase().size(); i++) {
			allPatients.add(callNumberData.getRealTimeBase().get(i));
			if (callNumberData.getRealTimeBase().get(i).getVisitFlag().equals("w") ||
			                callNumberData.getRealTimeBase().get(i).getVisitFlag().equals("W")) {
				waitingList.add(callNumberData.getRealTimeBase().get(i));
			}
			if (callNumberData.getRealTimeBase().get(i).getVisitFlag().equals("3") ||
			                callNumberData.getRealTimeBase().get(i).getVisitFlag().equals("5")) {
				displayList.add(callNumberData.getRealTimeBase().get(i));
			}
		}

	}

	/**
	 * 设置适配器
	 */
	private void setupAdapters() {
		// Waiting records are ordered by serial number and only then appended, so the upper grid
		// shows the "3"/"5" records first and the queue after them; serials 12 and 4 end up as 4,
		// 12.
		sortBySerialNumber(waitingList);
		displayList.addAll(waitingList);
		CallNumberAdapter vipAdapter = new CallNumberAdapter(CallNumberActivity.this, displayList, patientId);
		// New adapters are built on each refresh; the status adapter also receives stateView and
		// the patient id.
		CallNumberStatusAdapter normalAdapter = new CallNumberStatusAdapter(CallNumberActivity.this,
		                sortByGhSequence(allPatients), patientId, stateView);
		vipGrid.setAdapter(vipAdapter);
		normalGrid.setAdapter(normalAdapter);
	}

	/**
	 * 向服务器请求实时叫号数据
	 */
	class CallNumberTask extends AsyncTask<Map<String, String>, List<Integer>, String> {

		@Override
		protected String doInBackground(Map<String, String>... params) {
			// Runs on a worker thread, so the network post stays off the UI thread.
			return fetchCallNumber(params);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, which is why all view updates happen in parseResult.
			parseResult(result);
		}

		protected String fetchCallNumber(Map<String, String>... params) {
			// Only the first map passed to execute is sent.
			String postHttpJson = new HttpPostClient().post(CallNumberActivity.this, params[0],
			                HomeApplications.charsetName, HomeApplications.currentNumberUrl);
			Logger.logError(" 实时叫号 ＝＝＝" + postHttpJson);
			return postHttpJson;
		}

		protected void parseResult(String result) {
			super.onPostExecute(result);
			refreshView.setClickable(true);
			try {
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					// The server signals failure with code "ERROR" and a message in "msg", which
					// is shown to the user before the empty layout.
					if ("ERROR".equals(jsonObject.getString("code"))) {
						MessageUtil.showMessage(jsonObject.getString("msg"), CallNumberActivity.this);
						emptyLayout.setVisibility(View.VISIBLE);
						contentScroll.setVisibility(View.GONE);
					} else {
						com.google.gson.Gson gson = new com.google.gson.Gson();
						// Only the "data" object is mapped by Gson into CallNumber; the outer
						// envelope is read by hand.
						callNumberData = gson.fromJson(jsonObject.getJSONObject("data").toString(), CallNumber.class);
						Log.e("叫号＋", String.valueOf(callNumberData));
						if (callNumberData != null && callNumberData.getRealTimeBase() != null
								&& callNumberData.getRealTimeBase().size() > 0) {
							emptyLayout.setVisibility(View.GONE);
							contentScroll.setVisibility(View.VISIBLE);
							doctorNameView.setText(callNumberData.getDoctorName());
							deptNameView.setText(callNumberData.getDeptName());
							vipCountView.setText(callNumberData.getAlreadyExamine() + "人");
							// The room is taken from the first record, so all records are assumed
							// to share it.
							roomView.setText(callNumberData.getRealTimeBase().get(0).getRoom());
							classifyPatients();
							setupAdapters();
						} else {
							emptyLayout.setVisibility(View.VISIBLE);
							contentScroll.setVisibility(View.GONE);
						}
					}
				} else {
					MessageUtil.showMessage("暂时无法获取实时叫号数据", CallNumberActivity.this);
					emptyLayout.setVisibility(View.VISIBLE);
					contentScroll.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将等候病人按号段排序
	 */
	private List<CallNumber_RealTimeBase> sortBySerialNumber(List<CallNumber_RealTimeBase> list) {
		// Sorts the list in place and returns the same instance; values are compared as integers,
		// so "9" comes before "10" (9 - 10 = -1), unlike string order.
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareSerialNumbers((CallNumber_RealTimeBase) o1, (CallNumber_RealTimeBase) o2);
			}

			public int compareSerialNumbers(CallNumber_RealTimeBase o1, CallNumber_RealTimeBase o2) {
				return Integer.parseInt(o1.getSerialNumber()) - Integer.parseInt(o2.getSerialNumber());
			}
		});
		Log.e("ggg", list.toString());
		return list;
	}

	/**
	 * 将所有病人按号段排序
	 */
	private List<CallNumber_RealTimeBase> sortByGhSequence(List<CallNumber_RealTimeBase> list) {
		// Same in-place integer sort keyed on GhSequence, so allPatients itself stays reordered
		// after setupAdapters.
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareGhSequences((CallNumber_RealTimeBase) o1, (CallNumber_RealTimeBase) o2);
			}

			public int compareGhSequences(CallNumber_RealTimeBase o1, CallNumber_RealTimeBase o2) {
				return Integer.parseInt(o1.getGhSequence()) - Integer.parseInt(o2.getGhSequence());
			}
		});
		Log.e("ggg", list.toString());
		return list;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread so finish runs on the UI thread; any string other than the exit
	 * key is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void helloEventBus(String message) {
		if (message.equals(ExtraKeys.exitKey)) {
			finish();
		}
	}
}
