/*
 * Shows a two-pane department picker: the left list holds department types and the right list
 * holds the departments of the selected type. onCreate builds the views and shows a loading
 * dialog, then loadDepartmentTypes fetches the types for the cached user's first patient. It drops
 * one type by name, selects the first remaining type and chains into loadDepartments. Picking
 * another type on the left sets deptTypeId and calls loadDepartments again. That method fills the
 * right list and stores the first department's name and serial on the HomeApplications singleton.
 * Both loaders check the network first; when it is unavailable they only show a toast.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.DepartmentFirstAdapter;
import com.lanlerex.ihospital.adapter.DepartmentSecondAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.NetworkUtil;
import com.lanlerex.ihospital.model.Department;
import com.lanlerex.ihospital.model.DepartmentType_item;
import com.lanlerex.ihospital.parser.DepartmentParser;
import com.lanlerex.ihospital.parser.DepartmentTypeParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述  所有科室列表
 */
public class AllDepartmentsActivity extends BaseActivity {
	private LoadingDialogHelper loadingDialog;
	private List<DepartmentType_item> departmentTypes;
	private ArrayList<Department> departments;
	private DepartmentFirstAdapter departmentTypeAdapter;
	private DepartmentSecondAdapter departmentAdapter;
	private ListView departmentNameList;
	private ListView departmentContentList;
	private String pendingDeptName = "";

	/**
	 * userId and deptTypeId are the request inputs read by loadDepartments, so each caller must
	 * set them before calling it.
	 */
	private String userId = "";
	private String deptTypeId = "";
	private String pendingDeptSn = "";
	private String pendingDeptTypeName = "";
	private String pendingDeptTypeId = "";

	private String patientId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("科室列表");

		// initViews must run before initData, because the request callbacks dismiss loadingDialog
		// and write into both adapters, and all three are created in initViews.
		initViews();
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_all_departments;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initLoadingDialog();

		departmentNameList = (ListView) findViewById(R.id.departments_name);
		departmentContentList = (ListView) findViewById(R.id.departments_content);

		departmentTypeAdapter = new DepartmentFirstAdapter(this, new DepartmentFirstAdapter.OnDepartmentSelectedListener() {
			@Override
			public void onDepartmentSelected(DepartmentType_item departmentType) {
				// The field is updated before the reload because loadDepartments reads deptTypeId
				// rather than taking it as an argument.
				deptTypeId = departmentType.getDeptType_id();
				loadDepartments();
			}
		});
		departmentAdapter = new DepartmentSecondAdapter(this);

		departmentNameList.setAdapter(departmentTypeAdapter);
		departmentContentList.setAdapter(departmentAdapter);

		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Requires the cached user to have at least one patient, because get(0) on an empty list
		// throws.
		patientId = UserInfoCache.getInstance().getUserInfo(this).getPatient().get(0).get_id();
		loadDepartmentTypes();
	}

	private void initLoadingDialog() {
		loadingDialog = new LoadingDialogHelper(this);
		loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
	}

	/**
	 * 获取科室类型列表
	 */
	private void loadDepartmentTypes() {
		boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
		if (networkAvailable) {
			HospitalApi.getDepartmentList(patientId, "1", new ResultCallback() {
				@Override
				public void onResult(Object result) {
					String apiResult = (String) result;
					if (!TextUtils.isEmpty(apiResult)) {
						// With an empty response the field keeps its earlier value, which is null
						// on the first load and then leads to the no-data toast.
						departmentTypes = new DepartmentTypeParser().parseDepartmentType(apiResult).getItems();
					}

					if (departmentTypes != null && departmentTypes.size() > 0) {
						// This is an alias of departmentTypes rather than a copy, so the removals
						// below also change the field.
						final List<DepartmentType_item> pendingDepartmentTypes = departmentTypes;
						for (int i = 0; i < pendingDepartmentTypes.size(); i++) {
							if (pendingDepartmentTypes.get(i).getDeptTypeName().equals("健康管理中心")) {
								pendingDepartmentTypes.remove(i);
								// The step back makes the next pass re-check index i, which now
								// holds the element shifted down by remove. For [A, X, X, B] with
								// X matching, i=1 removes the first X and the second X moves to
								// index 1; i is reset to 1, so that X is removed as well, leaving
								// [A, B].
								i--;
							}
						}
						// When every type was filtered out, the method returns before the adapter
						// gets data, so the left list stays empty.
						if (pendingDepartmentTypes.isEmpty()) {
							Toast.makeText(AllDepartmentsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
							return;
						}
						//默认加载第一个类型，并为科室类型Adapter设置数据
						departmentTypeAdapter.setSelectedPosition(0);
						departmentTypeAdapter.setDepartments(pendingDepartmentTypes);

						userId = UserInfoCache.getInstance().getUserInfo(AllDepartmentsActivity.this).getUser_id();
						deptTypeId = pendingDepartmentTypes.get(0).getDeptType_id();

						// Loads the right pane for the first type. The dialog is dismissed below
						// while this request is still pending, and its callback dismisses it
						// again.
						loadDepartments();

					} else {
						
						Toast.makeText(AllDepartmentsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
					}
					
					loadingDialog.dismiss();
				}
			}, new ErrorListener() {
				@Override
				public void onError(JsonWrapper json) {
					loadingDialog.dismiss();
					Toast.makeText(AllDepartmentsActivity.this, "服务器故障，请检查网络.", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AllDepartmentsActivity.this, "服务器故障，请检查网络.", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 加载科室
	 */
	private void loadDepartments() {
		boolean networkAvailable = NetworkUtil.isNetworkAvailable(this);
		if (networkAvailable) {
			HospitalApi.getDeptTypeList(userId, deptTypeId, new ResultCallback() {
				@Override
				public void onResult(Object result) {
					String apiResult = (String) result;
					try {
						// The "msg" text is read first, so it can serve as the toast text when no
						// departments come back. A body that is not JSON goes to the catch block,
						// skips the adapter update and still dismisses the dialog.
						String msg = new JSONObject(apiResult).getString("msg");
						if (apiResult != null) {
							departments = new DepartmentParser().parseDepartments(apiResult);
						}
						departmentAdapter.setSelectedPosition(0);
						departmentAdapter.setDepartments(departments);

						if (departments != null && departments.size() > 0) {
							// The first department becomes the default consultation department on
							// the application singleton, and it is replaced each time the right
							// list reloads.
							HomeApplications.getInstance().setAskDeptName(departments.get(0).getDeptName());
							HomeApplications.getInstance().setAskDeptSn(departments.get(0).getDeptSn());
						} else {
							Toast.makeText(AllDepartmentsActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					loadingDialog.dismiss();

				}
			}, new ErrorListener() {
				@Override
				public void onError(JsonWrapper json) {
					loadingDialog.dismiss();
					Toast.makeText(AllDepartmentsActivity.this, "服务器故障，请检查网络.", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(AllDepartmentsActivity.this, "服务器故障，请检查网络.", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
