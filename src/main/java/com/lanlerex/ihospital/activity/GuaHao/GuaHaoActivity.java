/*
 * Fetches all department types together with their departments in one request and keeps them in
 * deptTypes. The left list shows only each type's id and name; selecting a type looks up its full
 * entry and fills the right list with that type's departments. Clicking a department stores the
 * type id in the application object and opens the schedule page with the user id and the
 * department's id, serial and name. The search button opens SearchActivity with flag 0. All data
 * is loaded once, in onCreate.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.DepartmentFirstAdapter;
import com.lanlerex.ihospital.adapter.DeptListAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DepartmentType_item;
import com.lanlerex.ihospital.model.DeptAll_deptDetail;
import com.lanlerex.ihospital.model.DeptAll_deptTypeDetail;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约挂号：左侧科室分类，右侧该分类下的科室；点科室进入科室医生排班，顶部搜索框进入科室、医生搜索。
 */
public class GuaHaoActivity extends BaseActivity {

    private ListView typeList;
    private ListView deptList;
    private DepartmentFirstAdapter typeAdapter;
    private LoadingDialogHelper loadingDialog;
    /**
     * Null until the request succeeds; it is filled in onPostExecute just before the type adapter
     * receives its items.
     */
    private List<DeptAll_deptTypeDetail> deptTypes;
    /**
     * The type whose departments are currently shown, compared by reference in showDepts.
     */
    private DeptAll_deptTypeDetail shownType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("预约挂号");
        ((TextView) findViewById(R.id.titlebar_titleContentText)).setText("预约挂号");
        typeList = (ListView) findViewById(R.id.guahao_dept_types);
        deptList = (ListView) findViewById(R.id.guahao_depts);
        typeAdapter = new DepartmentFirstAdapter(this, new DepartmentFirstAdapter.OnDepartmentSelectedListener() {
            @Override
            public void onDepartmentSelected(DepartmentType_item departmentType) {
                // Matches the selected item back to its full entry by the deptType_id string,
                // because the item carries only the id and name.
                for (DeptAll_deptTypeDetail type : deptTypes) {
                    if (type.getDeptType_id().equals(departmentType.getDeptType_id())) {
                        showDepts(type);
                    }
                }
            }
        });
        typeList.setAdapter(typeAdapter);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.guahao_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 0：搜索到的科室进入科室医生排班
                Intent intent = new Intent(GuaHaoActivity.this, SearchActivity.class);
                intent.putExtra("flag", 0);
                startActivity(intent);
            }
        });
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        Map<String, String> params = new HashMap<String, String>();
        // Only the user id is sent; the response carries both the types and their departments.
        params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
        new DeptTypeTask().execute(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gua_hao;
    }

    private void showDepts(final DeptAll_deptTypeDetail type) {
        // 分类列表每次绘制选中行都会通知，同一分类不重建列表
        if (type == shownType) {
            return;
        }
        // The reference check above works because both the shown entry and the looked-up entry
        // come from the same deptTypes list.
        shownType = type;
        // Final so the click listener can index it; the listener is replaced together with the
        // adapter for each new type, so positions always refer to the current list.
        final List<DeptAll_deptDetail> depts = type.getDept();
        deptList.setAdapter(new DeptListAdapter(depts, this));
        deptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Built on each click from the current depts list; the type id is stored just
                // before the page starts, so the schedule and booking pages read the clicked
                // department's type.
                Intent intent = new Intent(GuaHaoActivity.this, DeptDoctorListActivity.class);
                intent.putExtra("uid", UserInfoCache.getInstance().getUserInfo(GuaHaoActivity.this).getUser_id());
                intent.putExtra("dept_id", depts.get(position).getDept_id());
                intent.putExtra("dept_sn", depts.get(position).getDeptSn());
                intent.putExtra("deptName", depts.get(position).getDeptName());
                // 挂号时读取的科室分类
                HomeApplications.getInstance().setDeptTypeId(type.getDeptType_id());
                startActivity(intent);
            }
        });
    }

    class DeptTypeTask extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            String result = new HttpPostClient().post(GuaHaoActivity.this, params[0], Config.charset,
                    HomeApplications.departmentListUrl);
            Logger.logError("科室分类＝＝" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            try {
                JSONObject json = new JSONObject(result);
                if ("200".equals(json.getString("code"))) {
                    // Converts the "data" array back to a string and parses it with Gson into the
                    // full model list.
                    deptTypes = new Gson().fromJson(json.getJSONArray("data").toString(),
                            new TypeToken<List<DeptAll_deptTypeDetail>>() {
                            }.getType());
                    // The left list gets lightweight items, built in the same order as deptTypes.
                    List<DepartmentType_item> items = new ArrayList<DepartmentType_item>();
                    for (DeptAll_deptTypeDetail type : deptTypes) {
                        items.add(new DepartmentType_item(type.getDeptType_id(), type.getDeptTypeName()));
                    }
                    typeAdapter.setDepartments(items);
                } else {
                    // A non-200 code shows the server's message and leaves both lists empty.
                    ToastUtils.show(json.getString("msg"));
                }
            } catch (JSONException e) {
                // Any JSON error, including a response that is not JSON at all, is reported as a
                // server or network problem.
                ToastUtils.show("服务器故障，请检查网络.");
            }
        }
    }
}
