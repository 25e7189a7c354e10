/*
 * Shows hospital department types and their departments in two lists below a back-button title
 * bar, and opens an expert list for the department the user taps. onCreate shows a loading dialog
 * and starts two independent tasks: one fetches a notice to pop up, the other posts page 1 to
 * fetch department types. When the types arrive, two named types are removed, the left list is
 * filled, and departments for the first remaining type are fetched at once; tapping a type fetches
 * that type's departments. The loading dialog is dismissed when the type fetch gives nothing
 * usable or once a department fetch finishes.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.GuaHao.SearchActivity;
import com.lanlerex.ihospital.activity.Payment.DemandsNoteActivity;
import com.lanlerex.ihospital.adapter.DepartmentTypeAdapter;
import com.lanlerex.ihospital.adapter.DepartmentAdapter;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.customView.RegistrationDialog;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpGetClient;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.Department;
import com.lanlerex.ihospital.model.DepartmentType_item;
import com.lanlerex.ihospital.model.DialogEntity;
import com.lanlerex.ihospital.parser.DepartmentParser;
import com.lanlerex.ihospital.parser.DepartmentTypeParser;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpertIntroduceActivity extends Activity
{


    private PercentLinearLayout contentLayout;
    private View titleBarView;
    private PercentLinearLayout titleBarLayout;
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView symbolText;

    private View guahaoView;
    private ListView deptTypeList;
    private ListView deptList;
    private TextView searchView;

    /**
     * Request body for the department-type fetch; it only ever holds "page" = "1".
     */
    private Map<String,String> pageParams;
    /**
     * Request body for a department fetch; buildDeptTypeParams replaces it with a new map on each
     * call.
     */
    private Map<String,String> deptParams;
    /**
     * Written on a background thread by each finished department fetch; the department click
     * handler reads the tapped row from it.
     */
    private ArrayList<Department> depts;
    /**
     * Holds the parsed type list; onPostExecute gets this same list object and removes entries
     * from it.
     */
    private List<DepartmentType_item> deptTypes;
    private LoadingDialogHelper loadingDialog;
    /**
     * uid, deptId, deptSn and deptName are set just before ExpertListActivity is started; uid is
     * only ever assigned "".
     */
    private String uid="";
    private String deptId="";
    private String deptSn="";
    private String deptName="";
    private RegistrationDialog noticeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_introduce);
        // Paired with unregister in onDestroy; without that the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        initViews();
        bindListeners();
        // The loading dialog must be showing before the tasks start, because their result paths
        // are what dismiss it.
        initLoadingDialog();
        // Must run before the type task below, which passes pageParams to execute; reordering
        // would hand it a null map.
        initPageParams();

        // The notice task and the type task run independently, so the notice can appear whether or
        // not department data loads.
        DialogFetchTask dialogTask = new DialogFetchTask();
        dialogTask.execute();
        DeptTypeFetchTask task = new DeptTypeFetchTask();
        task.execute(pageParams);

    }


    /*
    * 初始化界面
    * */
    private void initViews()
    {
        contentLayout = (PercentLinearLayout) findViewById(R.id.perlinLayout_component_contentLayout);
        titleBarView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        contentLayout.addView(titleBarView);
        backLayout = (LinearLayout) titleBarView.findViewById(R.id.back_layout);
        // Looked up on the whole window, which only finds the title bar's views because
        // titleBarView was added to contentLayout just above.
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        symbolText = (TextView) findViewById(R.id.titlebar_symboltext);

        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        guahaoView = LayoutInflater.from(this).inflate(R.layout.fragment_home_guahao,null);
        // The department screen is placed inside this container, so both lists and the search box
        // live in guahaoView and are found through it.
        titleBarLayout.addView(guahaoView);
        deptTypeList = (ListView) guahaoView.findViewById(R.id.frg_home_guahao_deptTypeList);
        deptList = (ListView) guahaoView.findViewById(R.id.frg_home_guahao_deptList);
        searchView = (TextView) guahaoView.findViewById(R.id.frg_home_guahao_searchView);
    }

    private void bindListeners()
    {
        // Besides listeners, this sets the title and the symbol text; tapping the symbol opens
        // DemandsNoteActivity.
        titleText.setText("专家介绍");
        symbolText.setText("¥");
        symbolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ExpertIntroduceActivity.this, DemandsNoteActivity.class);
                startActivity(intent);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExpertIntroduceActivity.this,SearchActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initLoadingDialog()
    {
        loadingDialog = new LoadingDialogHelper(this);
        // Uses the app-wide dialog size from HomeApplications; the same helper instance is shown
        // again each time a type is tapped.
        loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
    }

    private void initPageParams()
    {
        pageParams = new HashMap<String,String>();
        pageParams.put("page","1");
    }

    /**
     * A new map is built rather than the old one being changed, so a department task already
     * running keeps the map it was given.
     */
    private void buildDeptTypeParams(String uid,String deptTypeId)
    {
        deptParams = new HashMap<String, String>();
        deptParams.put("uid",uid);
        deptParams.put("deptType_id",deptTypeId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {

        // Every String posted on the default bus arrives here on the main thread; only the exit
        // key closes this screen.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
    /**
     * Posts the page request on a background thread and hands the parsed department types to the
     * main thread.
     */
    class DeptTypeFetchTask extends AsyncTask<Map<String,String>,Void,List<DepartmentType_item>>
    {
        @Override
        protected List<DepartmentType_item> doInBackground(Map<String, String>... maps)
        {
            return fetchDeptTypes(maps);
        }

        protected List<DepartmentType_item> fetchDeptTypes(Map<String, String>... maps)
        {
            HttpPostClient client = new HttpPostClient();
            // Only maps[0] is used, which is pageParams from onCreate.
            String response = client.post(ExpertIntroduceActivity.this, maps[0], Config.charset, HomeApplications.departmentListUrl);
            List<DepartmentType_item> result;
            // Only a response that is exactly the text "null" is treated as no data; anything else
            // goes to the parser.
            if (!"null".equals(response))
            {
                DepartmentTypeParser parser = new DepartmentTypeParser();
                deptTypes = parser.parseDepartmentType(response).getItems();
                Logger.logMessage("科室类型－－－－－"+ deptTypes);
                result = deptTypes;
            }
            else
            {
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<DepartmentType_item> types)
        {
            super.onPostExecute(types);
            // A null or empty result just removes the loading dialog and leaves both lists empty.
            if (types!=null && types.size()>0)
            {
                // Removing index i shifts the next item into slot i, so i-- makes the loop check
                // that slot again; e.g. [A, X, B] with X matching removes X at i=1, i goes back to
                // 0, the loop steps to 1 and checks B.
                for(int i = 0; i<types.size(); i++)
                {
                    if(types.get(i).getDeptTypeName().equals("健康管理中心")){
                        types.remove(i);
                        i--;
                        // The removed item is gone, so the second name test is skipped for this
                        // slot.
                        continue;
                    }
                    if(types.get(i).getDeptTypeName().equals("特需医疗部")){
                        types.remove(i);
                        i--;
                    }
                }
                // If every type was filtered out, no adapter is set and no department fetch
                // starts.
                if (types.isEmpty()) {
                    loadingDialog.dismiss();
                    return;
                }
                // The adapter and the click handler below both use the filtered list, so a tapped
                // position maps to the same type shown in the row.
                final DepartmentTypeAdapter adapter = new DepartmentTypeAdapter(ExpertIntroduceActivity.this,types);
                deptTypeList.setDivider(null);
                deptTypeList.setSelector(R.drawable.selector_lv_item_gray);
                deptTypeList.setDrawSelectorOnTop(false);
                deptTypeList.setAdapter(adapter);
                deptTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                    {
                        // Shown again for each tap; the department task's showDepartments
                        // dismisses it.
                        loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
                        // The chosen type id is also stored in the HomeApplications instance, next
                        // to the request for its departments.
                        HomeApplications.getInstance().setDeptTypeId(types.get(i).getDeptType_id());
                        adapter.setSelectedPosition(i);
                        buildDeptTypeParams("",types.get(i).getDeptType_id());
                        DepartmentFetchTask task = new DepartmentFetchTask();
                        task.execute(deptParams);
                    }
                });
                // The first remaining type is loaded automatically so the right list is not empty
                // on arrival.
                String deptTypeId = types.get(0).getDeptType_id();
                HomeApplications.getInstance().setDeptTypeId(types.get(0).getDeptType_id());
                buildDeptTypeParams("",deptTypeId);
                DepartmentFetchTask task = new DepartmentFetchTask();
                task.execute(deptParams);
            }
            else
            {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Posts uid and type id to the department list URL and shows the result in the right list.
     */
    class DepartmentFetchTask extends AsyncTask<Map<String,String>,Void,ArrayList<Department>>
    {
        @Override
        protected ArrayList<Department> doInBackground(Map<String, String>... maps)
        {
            return fetchDepartments(maps);
        }

        protected ArrayList<Department> fetchDepartments(Map<String, String>... maps)
        {
            HttpPostClient client = new HttpPostClient();
            String response = client.post(ExpertIntroduceActivity.this, maps[0], Config.charset, HomeApplications.deptListUrl);
            ArrayList<Department> result;
            if (!"null".equals(response))
            {
                DepartmentParser parser = new DepartmentParser();
                // Overwrites the shared depts field with each finished fetch, so the click handler
                // sees the latest list.
                depts = parser.parseDepartments(response);
                result = depts;
            }
            else
            {
                result = null;
            }

            return result;
        }

        /**
         * Called from onPostExecute, so it runs on the main thread; a null list leaves the right
         * list as it was, and the dialog is dismissed in both cases.
         */
        protected void showDepartments(final ArrayList<Department> deptList_item)
        {
            super.onPostExecute(deptList_item);
            if (deptList_item!=null)
            {
                final DepartmentAdapter adapter = new DepartmentAdapter(ExpertIntroduceActivity.this,deptList_item);
                deptList.setDivider(null);
                deptList.setSelector(R.drawable.selector_lv_item_gray);
                deptList.setDrawSelectorOnTop(false);
                deptList.setAdapter(adapter);
                deptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                    {
                        adapter.setSelectedPosition(i);
                        uid = "";
                        // Reads from the depts field, which fetchDepartments set to the same list
                        // given to this adapter, so position i is the tapped row.
                        deptId = depts.get(i).getDeptId();
                        deptSn = depts.get(i).getDeptSn();
                        deptName = depts.get(i).getDeptName();
                        Intent intent = new Intent(ExpertIntroduceActivity.this,ExpertListActivity.class);
                        intent.putExtra("uid",uid);
                        intent.putExtra("dept_id",deptId);
                        intent.putExtra("dept_sn",deptSn);
                        intent.putExtra("deptName",deptName);
                        // The department serial is sent under both "dept_sn" and "deptcode".
                        intent.putExtra("deptcode",deptSn);
                        startActivity(intent);
                    }
                });
            }
            loadingDialog.dismiss();
        }

        @Override
        protected void onPostExecute(ArrayList<Department> deptList_item)
        {
            showDepartments(deptList_item);
        }
    }

    /**
     * Fetches the notice text with a GET request and shows it in a RegistrationDialog.
     */
    class DialogFetchTask extends AsyncTask<Void, Void, DialogEntity> {

        @Override
        protected DialogEntity doInBackground(Void... params) {
            return fetchDialogInfo(params);
        }

        @Override
        protected void onPostExecute(DialogEntity dialogEntity) {

            showDialogInfo(dialogEntity);
        }

        protected DialogEntity fetchDialogInfo(Void... params) {
            HttpGetClient client = new HttpGetClient();
            // The response is parsed as a DialogEntity carrying a code and a data part with title
            // and content.
            String url = HomeApplications.ruleDetail3002Url;
            String response = client.fetch(ExpertIntroduceActivity.this, url);
            DialogEntity dialogEntity = null;
            // A null or unparsable response, or a code other than "200", yields null. Then no
            // notice dialog is built.
            if (response != null) {
                dialogEntity = AppUtils.fromJson(response, DialogEntity.class);
                Logger.logError("挂号须知的内容是" + response);
                if (dialogEntity != null && "200".equals(dialogEntity.getCode())) {

                } else {
                    dialogEntity = null;
                }
            } else {
                dialogEntity = null;
            }
            return dialogEntity;
        }

        protected void showDialogInfo(DialogEntity jsonObject) {
            super.onPostExecute(jsonObject);
            // Both the entity and its data part are needed, since the dialog takes its title and
            // content from data.
            if (jsonObject != null && jsonObject.getData() != null) {

                noticeDialog = new RegistrationDialog(ExpertIntroduceActivity.this, jsonObject.getData().getContent(), jsonObject.getData().getTitle(), "registered");
                // The notice is shown only while RegistrationDialog reports the "registered"
                // preference as empty; otherwise it is built but only the check is logged.
                if (noticeDialog.isPreferenceEmpty(ExpertIntroduceActivity.this, "registered")) {
                    Logger.logError("是否显示" + noticeDialog.isPreferenceEmpty(ExpertIntroduceActivity.this, "registered"));
                    noticeDialog.show();
                } else {
                    Logger.logError("是否显示" + noticeDialog.isPreferenceEmpty(ExpertIntroduceActivity.this, "registered"));
                }
            }
        }
    }

}
