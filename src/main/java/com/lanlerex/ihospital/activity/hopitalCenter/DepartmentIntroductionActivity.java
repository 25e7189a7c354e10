/*
 * Browses departments in two linked lists: department types on the left and the departments of the
 * selected type on the right. onCreate wires the back, search and type clicks and then calls
 * loadDepartmentTypes. Its reply fills deptTypes and typeAdapter and loads the first type's
 * departments. Picking a type marks it selected and calls loadDepartments, which replaces the
 * right list's adapter and click handler. Picking a department opens DepartmentDeailActivity.
 * deptTypes and typeAdapter are set only after the first reply, which is also when the type list
 * gets rows that can be clicked.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.GuaHao.SearchActivity;
import com.lanlerex.ihospital.adapter.DepartmentAdapter;
import com.lanlerex.ihospital.adapter.DepartmentTypeAdapter;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.Department;
import com.lanlerex.ihospital.model.DepartmentType;
import com.lanlerex.ihospital.model.DepartmentType_item;
import com.lanlerex.ihospital.parser.DepartmentParser;
import com.lanlerex.ihospital.parser.DepartmentTypeParser;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 科室介绍：左侧科室类型，右侧所选类型的科室，点科室打开科室详情
 */
public class DepartmentIntroductionActivity extends BaseActivity {

    private ListView deptTypeList;
    private ListView deptList;
    private DepartmentTypeAdapter typeAdapter;
    /**
     * Its positions match typeAdapter's rows, so a click position indexes straight into it.
     */
    private List<DepartmentType_item> deptTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("科室介绍");
        deptTypeList = (ListView) findViewById(R.id.lv_deptIntro_types);
        deptList = (ListView) findViewById(R.id.lv_deptIntro_depts);
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 科室搜索，flag 2 使搜索结果打开科室详情
        ((TextView) findViewById(R.id.tv_deptIntro_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepartmentIntroductionActivity.this, SearchActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
        });
        deptTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row before sending the request. The right list keeps the old type's
                // departments until the reply replaces them.
                typeAdapter.setSelectedPosition(position);
                loadDepartments(deptTypes.get(position).getDeptType_id());
            }
        });
        loadDepartmentTypes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_introduction;
    }

    /**
     * 获取科室类型，并加载第一个类型的科室
     */
    private void loadDepartmentTypes() {
        // The indicator is shown only for the type request and is hidden in both of its callbacks.
        AppUtils.showLoading(this);
        Map<String, String> params = new HashMap<>();
        // Only the first page is requested; no later page is ever fetched.
        params.put("page", "1");
        RetrofitManager.getInstance().request(HomeApplications.departmentListUrl, params, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage(e.toString());
                AppUtils.hideLoading();
                ToastUtils.show("网络错误。");
            }

            @Override
            public void onNext(String response) {
                AppUtils.hideLoading();
                DepartmentType type = new DepartmentTypeParser().parseDepartmentType(response);
                // An empty or unparseable reply leaves both lists empty and shows a no-data toast.
                if (type == null || type.getItems() == null || type.getItems().isEmpty()) {
                    ToastUtils.show("没有数据");
                    return;
                }
                deptTypes = type.getItems();
                typeAdapter = new DepartmentTypeAdapter(DepartmentIntroductionActivity.this, deptTypes);
                deptTypeList.setAdapter(typeAdapter);
                // Fills the right list for the first type without waiting for a click.
                loadDepartments(deptTypes.get(0).getDeptType_id());
            }
        });
    }

    /**
     * 获取一个类型下的科室
     */
    private void loadDepartments(String deptTypeId) {
        Map<String, String> params = new HashMap<>();
        // uid is sent as an empty string rather than left out of the map.
        params.put("uid", "");
        params.put("deptType_id", deptTypeId);
        // This request shows no loading indicator, and its errors only produce a toast.
        RetrofitManager.getInstance().request(HomeApplications.deptListUrl, params, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage(e.toString());
                ToastUtils.show("网络错误。");
            }

            @Override
            public void onNext(String response) {
                final ArrayList<Department> departments = new DepartmentParser().parseDepartments(response);
                // A null parse leaves the previous type's departments on screen.
                if (departments == null) {
                    return;
                }
                // Each reply gets a new adapter and a new click listener bound to that reply's
                // list, so a click always indexes the departments currently shown.
                final DepartmentAdapter adapter = new DepartmentAdapter(DepartmentIntroductionActivity.this, departments);
                deptList.setAdapter(adapter);
                deptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adapter.setSelectedPosition(position);
                        Intent intent = new Intent(DepartmentIntroductionActivity.this, DepartmentDeailActivity.class);
                        // The department's serial and name become DepartmentDeailActivity's
                        // dept_sn and deptName extras, which that screen uses as its request key
                        // and title.
                        intent.putExtra("dept_sn", departments.get(position).getDeptSn());
                        intent.putExtra("deptName", departments.get(position).getDeptName());
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
