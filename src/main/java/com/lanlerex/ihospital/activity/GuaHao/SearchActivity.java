/*
 * Lets the user search hospital departments or doctors and open the screen for a chosen result.
 * The incoming "flag" extra sets where a department result leads: 0 opens its doctor list, 1 the
 * expert list and 2 the department detail. When flag is 2, the spinner offers departments only.
 * Pressing the keyboard's search key starts an AsyncTask chosen by searchType: department search
 * downloads every department and filters them locally by substring, while doctor search sends the
 * keyword to the server. Both tasks reuse the shared queryParams map, fill the one ListView and
 * dismiss the loading dialog shown before they start.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.DocInforActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.DepartmentDeailActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.ExpertListActivity;
import com.lanlerex.ihospital.adapter.DeptListAdapter;
import com.lanlerex.ihospital.adapter.SearchDoctorAdapter;
import com.lanlerex.ihospital.adapter.SearchSpinnerAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DeptAll_deptDetail;
import com.lanlerex.ihospital.model.DeptAll_deptTypeDetail;
import com.lanlerex.ihospital.model.SearchDoctors;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类说明
 * 分科室或者医生搜索的界面  flag 0 进入科室医生列表 1 进入专家列表  2 进入科室详情
 */
public class SearchActivity extends BaseActivity {

	private EditText editText_search; //输入的搜索值
	private ListView listViewDept;
	/**
	 * deptList and deptTypeIds are parallel lists: index i in each describes the same matched
	 * department, so one row position reads both.
	 */
	private List<DeptAll_deptDetail> deptList;
	private List<String> deptTypeIds;
	private LoadingDialogHelper loadingDialog;  //搜索时的加载框
	private DeptListAdapter deptAdapter; // 适配器

	private LinearLayout backLayout;
	private int defaultFlag = 0;
	private String deptId, deptName, deptSn, userId, searchType;
	/**
	 * Shared by both tasks; each clears and refills it before posting, so no key from an earlier
	 * search, such as a doctor keyword, is sent again.
	 */
	private Map<String, String> queryParams; 
	private List<DeptAll_deptTypeDetail> deptTypes; // 网络返回的科室分类列表
	
	private TextView titleText, titleSymbol, arrowView;
	
	private Spinner spinner;

	private int expertFlag = 1; // 专家挂号
	private int departmentFlag = 2; // 科室挂号
	/**
	 * Stays -1 when the extra is absent; the spinner then offers both labels and a department
	 * click matches no navigation case.
	 */
	private int flag = -1; // 接收判断 科室挂号 和专家挂号的标准
	private SearchDoctorAdapter dAdapter; // 搜索的适配器
	private List<SearchDoctors> docList_fromNet;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("搜索(科室和医生)");
		// initData must run before initListeners, because the spinner labels are built from the
		// flag it reads.
		initViews(); // 初始化控件
		initData(); // 初始化数据
		initListeners(); // 初始化监听事件

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search; // 对应的布局文件 activity_search
	}

	private void initViews() {

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
		titleSymbol = (TextView) findViewById(R.id.titlebar_symboltext);

		editText_search = (EditText) findViewById(R.id.frg_home_guahao_searchView); // 搜索值
		listViewDept = (ListView) findViewById(R.id.lv_activity_search_dept);

		loadingDialog = new LoadingDialogHelper(this);
		spinner= (Spinner) findViewById(R.id.search_spinner);
		arrowView=(TextView) findViewById(R.id.search_arrow);

	}


	private void initData() {
		queryParams = new HashMap<>();
		 flag = getIntent().getIntExtra("flag", -1);
		deptList = new ArrayList<>();
		deptTypeIds = new ArrayList<>();
		docList_fromNet = new ArrayList<>();

	}
	//用于绑定数据集
	ArrayList<String> searchTypeLabels=null;
	private void initListeners() {
		searchTypeLabels = new ArrayList<String>();

			// searchType starts as 科室 in both branches, so a search pressed before any spinner
			// selection still matches a switch case.
			if(flag==2){
				searchTypeLabels.add("科        室");
				searchType = "科室";
			}else{
				searchTypeLabels.add("科        室");
				searchTypeLabels.add("医        生");
				searchType = "科室";
			}

		SearchSpinnerAdapter spinnerAdapter=new SearchSpinnerAdapter(SearchActivity.this, searchTypeLabels);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(SearchActivity.this, R.layout.item_list_simple,searchTypeLabels);
		adapter.setDropDownViewResource(R.layout.item_list_simple);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The label is read back from the selected row view, whose tag must be a
				// SearchSpinnerAdapter.SpinnerHolder; stripping the padding spaces turns "科
				// 室" into "科室", the value the search switch compares against.
				SearchSpinnerAdapter.SpinnerHolder holder=(SearchSpinnerAdapter.SpinnerHolder) view.getTag();
				holder.textView.setTextColor(Color.parseColor("#00BAFF"));
				searchType = holder.textView.getText().toString().replace(" ","");
				if ("科室".equals(searchType)) {
					AppUtils.trackCustomEvent(SearchActivity.this, "科室搜索");
				}else if ("医生".equals(searchType)) {
					AppUtils.trackCustomEvent(SearchActivity.this, "医生搜索");
				}
				Logger.logMessage(searchType);
				// Results and text from the other search kind are dropped when the type changes.
				listViewDept.setAdapter(null);
				editText_search.setText("");
				editText_search.setHint("搜索:请输入"+searchType+"关键字");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭当前页面
				finish();
			}
		});

		editText_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// Only the search action is consumed; returning false for other actions
						// leaves them to the default editor handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) editText_search
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
							loadingDialog.show(HomeApplications.loadingDialogWidth,
									HomeApplications.loadingDialogHeight);
								// 点击搜索时 清空掉
								listViewDept.setAdapter(null);

								switch (searchType) {
								case "医生":
										// The doctor task captures the keyword from the text box
										// when it is constructed here, on the UI thread.
										new SearchDoctorTask().execute(queryParams);
									break;
								case "科室":
									new SearchDeptTask().execute(queryParams);
									break;
							}

							return true;
						}
						return false;
					}
				});
		arrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Lets the arrow label open the spinner's dropdown as if the spinner itself were
				// tapped.
				spinner.performClick();
			}
		});
	}

	// 根据科室名称筛选
	private void filterDeptsByKeyword(List<DeptAll_deptTypeDetail> mdeptTypeList,String keyword) {
		// Both lists are cleared together so they stay the same length and hold no matches from a
		// previous keyword.
		deptList.clear(); //清理掉缓存中的搜索结果
		deptTypeIds.clear();

		for (int x = 0; x < mdeptTypeList.size(); x++) {
			for (int y = 0; y < mdeptTypeList.get(x).getDept().size(); y++) {


				// The 健康管理中心 department is never listed, even when its name contains the keyword.
				if("健康管理中心".equals(mdeptTypeList.get(x).getDept().get(y).getDeptName())){
					// 跳过健康管理中心
				}else{

					// Plain substring match: keyword "内" matches "心血管内科" but not "外科". An empty
					// keyword is contained in every name, so a blank search lists every named
					// department except the skipped one. Null names never match.
					if (mdeptTypeList.get(x).getDept().get(y).getDeptName()!=null&&mdeptTypeList.get(x).getDept().get(y).getDeptName().contains(keyword)) {
						deptList.add(mdeptTypeList.get(x).getDept().get(y));
						// The enclosing group's type id is appended at the same index as the
						// department, keeping the lists aligned.
						String deptTypeId = mdeptTypeList.get(x).getDeptType_id();
						deptTypeIds.add(deptTypeId);
					}

				}

			}
		}
	}

	// 根据医生搜索显示
	private void showDoctorResults(final List<SearchDoctors> doctors) {
		// Callers only pass a non-empty list, but an empty one is still handled by clearing the
		// list and showing a toast.
		if (doctors.size() == 0) {
			ToastUtils.show("没有搜索到该关键字！");
			listViewDept.setAdapter(null);
		} else {
			dAdapter = new SearchDoctorAdapter(doctors, this);
			listViewDept.setAdapter(dAdapter);
			listViewDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long id) {
					Intent intent = new Intent(SearchActivity.this,
							DocInforActivity.class); // 点击医生搜索的列表时进行跳转到具体的 医生主页
					// The doctor's department id is sent under the dept_sn key, next to the doctor
					// code and name.
					intent.putExtra("dept_sn",
							doctors.get(position).getDepartmentId());
					intent.putExtra("doctorSn", doctors.get(position)
							.getDoctorCode());
					intent.putExtra("docName", doctors.get(position)
							.getDoctorName());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 显示科室搜索的结果
	 */
	private void showDeptResults(final List<DeptAll_deptDetail> list, final List<String> typeIds) {
		if (list.size() == 0) {
			ToastUtils.show("没有搜索到该关键字！");
			listViewDept.setAdapter(null);
		} else {
			// The adapter is built from the deptList field, which filterDeptsByKeyword fills just
			// before this method is called.
			deptAdapter = new DeptListAdapter(deptList, this);
			listViewDept.setAdapter(deptAdapter);
			listViewDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long id) {
					// Marks the clicked row in the adapter before any navigation.
					deptAdapter.setSelectedPosition(position);
					switch (flag) {
						case 0:
							Intent intent = new Intent(SearchActivity.this,
									DeptDoctorListActivity.class);
							intent.putExtra("uid", UserInfoCache.getInstance()
									.getUserInfo(SearchActivity.this).getUser_id());
							intent.putExtra("dept_id", deptList.get(position)
									.getDept_id()); // 科室id
							intent.putExtra("dept_sn", deptList.get(position).getDeptSn());
							intent.putExtra("deptName", deptList.get(position)
									.getDeptName());

							// The type id at the same position is stored in the application
							// singleton, not the intent, for the department doctor list screen.
							HomeApplications.getInstance().setDeptTypeId(typeIds.get(position));
							startActivity(intent);
							break;
						case 1:
							userId = UserInfoCache.getInstance().getUserInfo(SearchActivity.this)
									.getUser_id();
							deptId = deptList.get(position).getDept_id();
							deptSn = deptList.get(position).getDeptSn();
							deptName = deptList.get(position).getDeptName();
							Intent expertListIntent = new Intent(SearchActivity.this,
									ExpertListActivity.class);
							expertListIntent.putExtra("uid", userId);
							expertListIntent.putExtra("dept_id", deptId);
							expertListIntent.putExtra("dept_sn", deptSn);
							expertListIntent.putExtra("deptName", deptName);
							// deptcode carries the same value as dept_sn.
							expertListIntent.putExtra("deptcode", deptSn);

							startActivity(expertListIntent);
							break;
						case 2:

							deptSn = deptList.get(position).getDeptSn();
							deptName = deptList.get(position).getDeptName();
							Intent deptDetailIntent = new Intent(SearchActivity.this,
									DepartmentDeailActivity.class);
							deptDetailIntent.putExtra("dept_sn", deptSn);
							deptDetailIntent.putExtra("deptName", deptName);
							startActivity(deptDetailIntent);
							break;
					}

				}
			});
		}
	}

	// 获取挂号科室 医院的所有门诊列表
	class SearchDeptTask extends AsyncTask<Map<String, String>, String, String> {

		protected String doInBackground(Map<String, String>... params) {
			return requestDepts(params);
		}

		protected void onPostExecute(String result) {
			handleDeptResponse(result);
		}

		/**
		 * 请求科室列表
		 */
		protected String requestDepts(Map<String, String>... params) {
			// Only uid is sent: the server returns all departments and the keyword is applied
			// locally after the response.
			params[0].clear();
			params[0].put("uid", UserInfoCache.getInstance()
					.getUserInfo(SearchActivity.this).getUser_id());
			// Runs in doInBackground, off the UI thread; a null response skips parsing and only
			// dismisses the dialog.
			String response = new HttpPostClient().post(SearchActivity.this,
					params[0], Config.charset,
					HomeApplications.departmentListUrl);
			Logger.logError(" 搜索－－ 所有科室列表=" + response);
			return response;
		}

		/**
		 * 处理科室列表结果并按关键字筛选
		 */
		protected void handleDeptResponse(String response) {
			super.onPostExecute(response);
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// get returns the raw JSON value, so only the string "200" counts as success;
					// any other code shows the server's msg.
					if (jsonObject.get("code").equals("200")) {
						JSONArray array = jsonObject.getJSONArray("data");
						Type listType = new TypeToken<List<DeptAll_deptTypeDetail>>() {
						}.getType();
						Gson gson = new Gson();
						deptTypes = gson.fromJson(array.toString(), listType);
						// An empty or absent data list shows nothing and no toast; the dialog is
						// still dismissed below.
						if (deptTypes != null && deptTypes.size() > 0) {
							filterDeptsByKeyword(deptTypes, editText_search
									.getText().toString());
							showDeptResults(deptList, deptTypeIds);
						}
					}else{
						ToastUtils.show(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached after success, a non-200 code, a null response or a JSONException, so the
			// dialog opened at search time is closed.
			loadingDialog.dismiss();
		}
	}


	class SearchDoctorTask extends
			AsyncTask<Map<String, String>, String, String> {

		/**
		 * Initialized when the task is created with new on the UI thread, so later typing does not
		 * change the keyword of a search already running.
		 */
		String keyword = editText_search.getText().toString(); // 获取输入框的值

		protected String doInBackground(Map<String, String>... params) {
			return requestDoctors(params);
		}

		protected void onPostExecute(String result) {
			handleDoctorResponse(result);
		}

		protected String requestDoctors(Map<String, String>... params) { // 根据关键字搜索医生
			params[0].clear();
			params[0].put("uid", UserInfoCache.getInstance()
					.getUserInfo(SearchActivity.this).getUser_id());
			// Unlike department search, the keyword goes to the server, which does the matching.
			params[0].put("keyword", keyword);
			String response = new HttpPostClient().post(SearchActivity.this,
					params[0], Config.charset,
					HomeApplications.findDoctorsByKeyUrl);
			Logger.logError(" 搜索－－ 所有医生列表=" + response);
			return response;
		}

		protected void handleDoctorResponse(String response) {
			super.onPostExecute(response);
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Same rule as the department task: only the string code "200" is treated as
					// success.
					if (jsonObject.get("code").equals("200")) {
						JSONArray array = jsonObject.getJSONArray("data");
						Type listType = new TypeToken<List<SearchDoctors>>() {
						}.getType();
						Gson gson = new Gson();
						docList_fromNet = gson.fromJson(array.toString(),
								listType);
						// The empty-result toast is shown here, so showDoctorResults normally
						// receives a non-empty list.
						if (docList_fromNet != null && docList_fromNet.size() > 0) {
							showDoctorResults(docList_fromNet); // 显示界面
						}else{
							ToastUtils.show("没有搜索到该关键字！");
						}
					}else{
						ToastUtils.show(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Closes the loading dialog on every path that finishes handling, including a null
			// response or a JSON parse error.
			loadingDialog.dismiss();
		}
	}


}
