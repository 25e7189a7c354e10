/*
 * Shows the signed-in user's report lists in three tabs: examine (tabType 0), check (tabType 1)
 * and health exam (tabType 2). For the two paged tabs, a tab click, refresh, load-more or date
 * commit first sets tabType, page and loadMode. A prepare method then rebuilds that tab's
 * parameter map from page and the shared startDate/endDate, and LoadReportTask posts it off the UI
 * thread before parsing and binding the reply on it. The health tab instead fetches its whole list
 * through RetrofitManager and filters it locally by the same range. LoadReportTask reads tabType,
 * page and loadMode while it runs and again when it finishes, so they must be set before it
 * starts.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.ReportList;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.adapter.HealthListAdapter;
import com.lanlerex.ihospital.activity.PersonalCenter.bean.HealthDataListBean;
import com.lanlerex.ihospital.adapter.CheckListAdapter;
import com.lanlerex.ihospital.adapter.ExamineListAdapter;
import com.lanlerex.ihospital.customView.DoubleDatePickerDialog;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.parser.ExamineListParser;
import com.lanlerex.ihospital.parser.CheckListParser;
import com.lanlerex.ihospital.helper.ReportFilter;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.model.CheckList;
import com.lanlerex.ihospital.model.ExamineList;
import com.lanlerex.ihospital.model.ReservationList_page_info;
import com.lanlerex.ihospital.widget.xListView.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 我的报告单页面，按检验、检查、体检分类显示报告单列表，并支持按报告时间筛选。
 */
public class LocalRecordActivity extends BaseActivity implements XListView.OnXListViewListener {

    /**
     * Shared by all three tabs; each load sets the adapter of the current tab on this view again.
     */
    private XListView listView;
    /**
     * updateViewState shows exactly one of this panel and noDataLayout at a time.
     */
    private LinearLayout contentLayout;//有数据的内容panel。
    private RelativeLayout noDataLayout;// 该view用来显示当前没有该类型的数据的相关信息。

    private LinearLayout backLayout;// 返回按钮

    /**
     * A click on checkTab selects tabType 1 and a click on examineTab selects tabType 0; the
     * selected tab is made unclickable, so clicking it again does not reload it.
     */
    private TextView checkTab;// 检查按钮
    private TextView examineTab;// 检验按钮
    private TextView healthExamTab;// 体检按钮

    private ImageView searchButton;// 搜索按钮

    private TextView notifyText;// 通知信息栏

    private ExamineListAdapter examineAdapter;// 检验列表适配器
    private CheckListAdapter checkAdapter;// 检查列表适配器

    /**
     * Stays null until the first health load, then is reused for every later health load.
     */
    private HealthListAdapter healthAdapter = null;//体检列表适配器

    /**
     * handleResult also reads this value: 0 and 1 replace the list and adapter, and 2 appends the
     * next page.
     */
    private int loadMode = 0;// 加载模式：0初始加载，1刷新，2加载更多
    /**
     * fetchReport chooses the URL from this value: 0 posts to inspectListUrl, and any other value
     * posts to reportListUrl.
     */
    private int tabType = 0;// 当前tab标签的类型：0代表检验，1代表检查，2代表体检。
    /**
     * Set to true once a range is committed and never set back to false in this class; it only
     * changes the wording of the empty-list toast.
     */
    private boolean filtered = false;// 是否启用了筛选
    /**
     * Page numbers are 1-based. onLoadMore increments the page before requesting it, and
     * handleResult decrements it again when a load-more reply is null, so a retry asks for the
     * same page.
     */
    private int page = 1;// 页码
    /**
     * Taken from the page info count of the latest reply. Example: with maxPage 3 and page 3,
     * onLoadMore makes page 4, which is greater than 3, so it turns off pull-to-load and returns
     * without a request.
     */
    private int maxPage = 0;// 最大页码数
    /**
     * An empty value means no filter. Both dates are sent as startDateTime/endDateTime, and
     * filterHealthData keeps every record while startDate is empty.
     */
    private String startDate = "";// 筛选起始日期
    private String endDate = "";// 筛选结束日期

    /**
     * Replaced on loadMode 0 or 1 and appended to on loadMode 2; the current examineAdapter was
     * constructed with this list.
     */
    private List<ExamineList> examineList;// 检验列表数据
    private List<CheckList> checkList;// 检查列表数据

    private LoadingDialogHelper loadingDialog;// 加载提示框

    /**
     * Each map is created once and then cleared and refilled by its prepare method before every
     * request.
     */
    private Map<String, String> examineParams, checkParams;// 检验和检查的查询参数

    private DatePickerDialog datePickerDialog;
    private DoubleDatePickerDialog dateRangeDialog;// 日期范围筛选对话框

    /**
     * Supplies today's year, month and day as the start values of datePickerDialog.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView titleText;// 标题

    /**
     * filterHealthData clears and refills this list in place, because HealthListAdapter receives
     * it only once, when it is created.
     */
    private ArrayList<HealthDataListBean.DataBean> healthDataList;// 体检数据列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的报告单");

        // initViews must run first: initListeners attaches handlers to the views and to
        // dateRangeDialog that initViews creates.
        initViews();
        initListeners();
        // The first load uses examineParams because tabType starts at 0.
        prepareExamineParams(String.valueOf(page), startDate, endDate);
        new LoadReportTask().execute(examineParams);
    }// onCreate

    private void initViews() {
        healthDataList = new ArrayList<>();
        listView = (XListView) findViewById(R.id.lv_activity_local_record);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setDivider(null);// 去除底部的分割线

        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        checkTab = (TextView) findViewById(R.id.tv_activity_local_record_check);

        notifyText = (TextView) findViewById(R.id.notify_text);
        examineTab = (TextView) findViewById(R.id.tv_activity_local_record_examine);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_text);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        healthExamTab = (TextView) findViewById(R.id.tv_activity_local_record_health_examination);
        searchButton = (ImageView) findViewById(R.id.img_guahaorecord_search);
        titleText = (TextView) findViewById(R.id.titlebarTitleContentText);

        loadingDialog = new LoadingDialogHelper(this);
        // Shown at creation and dismissed by handleResult once the first examine load finishes,
        // whether it succeeds or fails.
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(
        ) {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                System.out.println("年" + year + " " + "月" + monthOfYear + " " + "日" + dayOfMonth);

                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

                startDate = year + "-" + monthOfYear + "-" + dayOfMonth;

                // Page 1 with loadMode 0 makes handleResult replace the list rather than append to
                // it.
                page = 1;
                loadMode = 0;
                if (tabType == 0) {
                    // 检验查询
                    prepareExamineParams(String.valueOf(page), startDate, endDate);
                    new LoadReportTask().execute(examineParams);
                } else if (tabType == 1) {
                    // 检查查询
                    prepareCheckParams(String.valueOf(page), startDate, endDate);
                    new LoadReportTask().execute(checkParams);
                } else if (tabType == 2) {
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.setTitle("请选择查询的起始日期:");


        dateRangeDialog = new DoubleDatePickerDialog(this);
        // Only the explanatory text is set here; initListeners wires the commit button.
        dateRangeDialog.getIntroView().setText("检索结果为报告时间在您选择的开始时间和结束时间范围内的记录。");

    }// initViews

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "检验");
                notifyText.setVisibility(View.GONE);
                // Pull gestures are turned back on because the health tab turns them off.
                listView.setPullLoadEnable(true);
                listView.setPullRefreshEnable(true);
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

                checkTab.setClickable(false);
                examineTab.setClickable(true);
                healthExamTab.setClickable(true);

                // These values are set before the request so that fetchReport picks reportListUrl
                // and handleResult replaces the check list.
                tabType = 1;
                loadMode = 0;
                page = 1;

                checkTab.setBackgroundResource(R.drawable.shape_bg_blue_radius_30dp);
                checkTab.setTextColor(getResources().getColor(R.color.white));

                examineTab.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                examineTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

                healthExamTab.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                healthExamTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

                // Rebuilds checkParams for page 1 with the current date range.
                prepareCheckParams(String.valueOf(page), startDate, endDate);
                new LoadReportTask().execute(checkParams);
            }
        });

        examineTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "检查");
                notifyText.setVisibility(View.GONE);
                // Pull gestures are turned back on because the health tab turns them off.
                listView.setPullLoadEnable(true);
                listView.setPullRefreshEnable(true);
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

                examineTab.setClickable(false);
                checkTab.setClickable(true);
                healthExamTab.setClickable(true);

                // With tabType 0, fetchReport uses inspectListUrl, and loadMode 0 with page 1
                // makes handleResult build a fresh adapter.
                tabType = 0;
                loadMode = 0;
                page = 1;

                examineTab.setBackgroundResource(R.drawable.shape_bg_blue_radius_30dp);
                examineTab.setTextColor(getResources().getColor(R.color.white));

                checkTab.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                checkTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

                healthExamTab.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                healthExamTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

                // Rebuilds examineParams for page 1 with the current date range.
                prepareExamineParams(String.valueOf(page), startDate, endDate);
                new LoadReportTask().execute(examineParams);
            }
        });

        healthExamTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtils.trackCustomEvent(activity, "体检");
                // The health list is shown even before data arrives, and pull refresh and
                // load-more are turned off because this list is loaded in one piece.
                notifyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

                examineTab.setClickable(true);
                checkTab.setClickable(true);
                healthExamTab.setClickable(false);

                tabType = 2;
                // page is left unchanged here because health data is not paged.
                loadMode = 0;

                examineTab.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                examineTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

                checkTab.setBackgroundResource(R.drawable.shape_bg_gary_radius_30dp);
                checkTab.setTextColor(getResources().getColor(R.color.gray_text_dark_light));

                healthExamTab.setBackgroundResource(R.drawable.shape_bg_blue_radius_30dp);
                healthExamTab.setTextColor(getResources().getColor(R.color.white));

                // This reuses the committed startDate/endDate, so an existing range also filters
                // the health list.
                loadHealthData();
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "报告时间搜索");
                dateRangeDialog.show();
            }// onClick
        });

        dateRangeDialog.getCommitButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.logMessage(dateRangeDialog.getStartPicker().getMonth() + "  " +
                        dateRangeDialog.getStartPicker().getDayOfMonth());

                // Both strings are parsed below as yyyy-MM-dd. A ParseException is only printed,
                // and the dialog then stays open with nothing reloaded.
                startDate = dateRangeDialog.getStartDate();
                endDate = dateRangeDialog.getEndDate();

                Logger.logError("startDateTime" + startDate);
                Logger.logError("endDateTime" + endDate);
                // This flag is set even when the range is rejected just below.
                filtered = true;


                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    Date start = sdf.parse(startDate);
                    Date end = sdf.parse(endDate);
                    // before() is strict, so equal start and end dates pass. An end date earlier
                    // than the start only shows a toast and keeps the dialog open.
                    if (end.before(start)) {
                        ToastUtils.show("结束日期不能早于开始日期！");
                    } else {

                        dateRangeDialog.dismiss();
                        page = 1;
                        loadMode = 0;

                        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);

                        filtered = true;
                        // The title bar shows the active range, joined by a tilde.
                        titleText.setText(startDate + "~" + endDate);

                        // The shown tab's parameters are rebuilt with page 1 and the new range.
                        // A tab switch rebuilds its own from the same range.
                        if (tabType == 0) {
                            prepareExamineParams(String.valueOf(page), startDate, endDate);
                            new LoadReportTask().execute(examineParams);
                        } else if (tabType == 1) {
                            prepareCheckParams(String.valueOf(page), startDate, endDate);
                            new LoadReportTask().execute(checkParams);
                        } else if (tabType == 2) {
                            // The health tab fetches its full list again and applies the new range
                            // locally in filterHealthData.
                            loadHealthData();
                        }

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }// onClick
        });


    }// initListeners

    /**
     * 使用时间段做筛选
     */
    private void filterHealthData(HealthDataListBean bean) {
        // The list is cleared in place and not replaced, because healthAdapter holds this same
        // instance.
        healthDataList.clear();
        List<HealthDataListBean.DataBean> records = bean.getData();
        // With no start date the whole reply is copied unfiltered.
        if (!startDate.equals("")) {


            for (int i = 0; i < records.size(); i++) {

                // A record is kept when its converted exam date lies between the converted start
                // and end dates, inclusive at both ends. The comparison uses String.compareTo on
                // the values returned by dateToTimestamp.
                String examTime = AppUtils.dateToTimestamp(records.get(i).getExamDate());
                Logger.logMessage(AppUtils.dateToTimestamp(startDate) + "   " + examTime + "    " + AppUtils.dateToTimestamp(endDate));
                if (AppUtils.dateToTimestamp(startDate).compareTo(examTime) <= 0 &&
                        AppUtils.dateToTimestamp(endDate).compareTo(examTime) >= 0) {
                    healthDataList.add(records.get(i));
                }

            }
        } else {
            healthDataList.addAll(records);
        }


        // An empty result after filtering switches to the no-data panel.
        if (healthDataList.size() > 0) {
            updateViewState(1);
        } else {
            updateViewState(2);
        }

    }


    /**
     * Posts the patient id to the physical-exam-list service. A reply goes through
     * handleHealthResponse. An error only dismisses the loading dialog, so whatever the list view
     * held before stays shown.
     */
    private void loadHealthData() {
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the report tabs, which send the user id as uid, this request sends the patient
        // id.
        params.put("patientid", UserInfoCache.getInstance().getUserInfo(this).getPatient_id());

        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "physical-exam-list", params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onNext(String s) {
                handleHealthResponse(s);

            }

            public void handleHealthResponse(String s) {
                Logger.logMessage(s);

                // The JSON is mapped onto HealthDataListBean, and filterHealthData then reads its
                // data list.
                HealthDataListBean bean = AppUtils.fromJson(s, HealthDataListBean.class);

                filterHealthData(bean);

                // The adapter is created once and bound to healthDataList. Every load sets it on
                // the list view again, because a report tab may have replaced the adapter there.
                if (healthAdapter == null) {
                    healthAdapter = new HealthListAdapter(healthDataList, LocalRecordActivity.this);
                    listView.setAdapter(healthAdapter);
                } else {
                    listView.setAdapter(healthAdapter);
                    healthAdapter.notifyDataSetChanged();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 准备查询检验单的参数。
     */
    private void prepareExamineParams(String page, String startDate, String endDate) {
        // The map is reused and cleared rather than replaced, so examineParams keeps pointing at
        // the same object across requests.
        if (examineParams != null) {
            examineParams.clear();
        } else {
            examineParams = new HashMap<String, String>();
        }

        // The server receives uid, startDateTime, page and endDateTime. Empty dates are sent as
        // empty strings.
        examineParams.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
        examineParams.put("startDateTime", startDate);
        examineParams.put("page", page);
        examineParams.put("endDateTime", endDate);
    }// prepareExamineParams

    /**
     * 准备查询检查单参数。
     */
    private void prepareCheckParams(String page, String startDate, String endDate) {
        // The map is reused and cleared rather than replaced, so checkParams keeps pointing at the
        // same object across requests.
        if (checkParams != null) {
            checkParams.clear();
        } else {
            checkParams = new HashMap<String, String>();
        }

        // The keys and values match prepareExamineParams; only the URL chosen in fetchReport
        // differs.
        checkParams.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
        checkParams.put("startDateTime", startDate);
        checkParams.put("page", page);
        checkParams.put("endDateTime", endDate);
    }// prepareCheckParams

    /**
     * 异步加载报告单列表。
     */
    class LoadReportTask extends AsyncTask<Map<String, String>, Void, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            // Runs on a background thread; only params[0] is used.
            return fetchReport(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so handleResult can touch the views.
            handleResult(result);
        }

        /**
         * Chooses the endpoint from tabType at run time and returns the body from
         * HttpPostClient.post as is. handleResult treats null, or the text "null", as a failure.
         */
        protected String fetchReport(Map<String, String>... params) {
            String json = null;

            if (tabType == 0) {
                Log.e("params", params[0].toString());
                // 检验查询
                HttpPostClient client = new HttpPostClient();
                json = client.post(LocalRecordActivity.this, params[0], HomeApplications.charsetName,
                        HomeApplications.inspectListUrl);
                Logger.logError(" 检验详情的JSON==" + json);

            } else {
                HttpPostClient client = new HttpPostClient();
                json = client.post(LocalRecordActivity.this, params[0], HomeApplications.charsetName,
                        HomeApplications.reportListUrl);
                Logger.logError(" 检查详情的JSON==" + json);
            }


            return json;
        }// fetchReport

        protected void handleResult(String json) {
            super.onPostExecute(json);
            // On failure during load-more the page counter is moved back. Example: page 2,
            // onLoadMore makes it 3, the reply is null, and it returns to 2. Both pull indicators
            // are stopped either way.
            if (json == null || "null".equals(json)) {
                ToastUtils.show("服务器故障，请检查网络.");
                if (loadMode == 2) {
                    page--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
            } else {
                try {
                    if (tabType == 0) {
                        // 返回结果是检验单

                        ExamineListParser examineListParser = new ExamineListParser();
                        List<ExamineList> list = examineListParser.parseExamineList(json);
                        // Entries are removed from the parsed list in place, before it is stored
                        // or counted.
                        ReportFilter.removeFilteredExamines(list);

                        ReservationList_page_info pageInfo = examineListParser.getPageInfo();
                        // A count that is not numeric throws NumberFormatException. The catch
                        // below then skips all binding, but the loading dialog is still dismissed.
                        if (pageInfo != null) {
                            maxPage = Integer.parseInt(pageInfo.getCount());
                        }

                        // An initial load or a refresh replaces the stored list. In load-more mode the new
                        // page is appended further down, and the empty check that follows tests
                        // the accumulated list.
                        if (loadMode == 0 || loadMode == 1) {
                            examineList = list;
                        }

                        // An empty or missing list switches to the no-data panel, and the toast
                        // wording depends on whether a range was committed.
                        if (examineList == null || examineList.size() == 0) {
                            listView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            updateViewState(2);
                            if (filtered) {
                                ToastUtils.show("没有符合筛选条件的检验报告单");
                            } else {
                                ToastUtils.show("您当前没有检验报告单");
                            }
                        } else {

                            updateViewState(1);

                            if (loadMode == 0 || loadMode == 1) {
                                listView.setVisibility(examineList.size() == 0 ? View.GONE : View.VISIBLE);
                                noDataLayout.setVisibility(examineList.size() == 0 ? View.VISIBLE : View.GONE);
                                // Each initial load or refresh builds a new adapter over the new
                                // list.
                                examineAdapter = new ExamineListAdapter(LocalRecordActivity.this, examineList);
                                listView.setAdapter(examineAdapter);
                                listView.stopRefresh();
                            }

                            else if (loadMode == 2) {
                                // When page exceeds the count in this reply, no rows are added:
                                // pull-to-load is turned off and an empty TextView is added as a
                                // footer. Example: with a count of 2, asking for page 3 lands
                                // here.
                                if (page > Integer.parseInt(pageInfo.getCount())) {
                                    checkAdapter.notifyDataSetChanged();

                                    listView.setPullLoadEnable(false);
                                    ToastUtils.show("当前已是最后一条数据");
                                    listView.stopLoadMore();

                                    TextView tv = new TextView(LocalRecordActivity.this);
                                    tv.setText("");
                                    listView.addFooterView(tv);
                                } else {
                                    // Otherwise the new page is appended to the stored list and
                                    // the adapter is told to redraw.
                                    examineList.addAll(list);
                                    examineAdapter.notifyDataSetChanged();
                                    listView.stopLoadMore();
                                }
                            }
                        }
                    }

                    else if (tabType == 1) {
                        // 返回结果是检查单
                        CheckListParser checkListParser = new CheckListParser();
                        List<CheckList> list = checkListParser.parseCheckList(json);
                        // Entries are removed from the parsed list in place, before it is stored
                        // or counted.
                        ReportFilter.removeFilteredChecks(list);

                        ReservationList_page_info pageInfo = checkListParser.getPageInfo();
                        if (pageInfo != null) {
                            maxPage = Integer.parseInt(pageInfo.getCount());
                        }

                        // The same rules as the examine branch apply: replace on 0 or 1, keep the
                        // earlier pages on 2.
                        if (loadMode == 0 || loadMode == 1) {
                            checkList = list;
                        }

                        // An empty or missing list switches to the no-data panel, and the toast
                        // wording depends on whether a range was committed.
                        if (checkList == null || checkList.size() == 0) {
                            listView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            updateViewState(2);
                            if (filtered) {
                                ToastUtils.show("没有符合筛选条件的检查报告单");
                            } else {
                                ToastUtils.show("您当前没有检查报告单");
                            }
                        } else {
                            updateViewState(1);

                            if (loadMode == 0 || loadMode == 1) {
                                listView.setVisibility(checkList.size() == 0 ? View.GONE : View.VISIBLE);
                                noDataLayout.setVisibility(checkList.size() == 0 ? View.VISIBLE : View.GONE);
                                checkList = list;
                                // Each initial load or refresh builds a new check adapter over the
                                // list from this reply.
                                checkAdapter = new CheckListAdapter(LocalRecordActivity.this, checkList);
                                listView.setAdapter(checkAdapter);
                                listView.stopRefresh();
                            }

                            else if (loadMode == 2) {
                                // Reaching past the reported count turns off load-more and adds an
                                // empty footer view instead of appending rows.
                                if (page > Integer.parseInt(pageInfo.getCount())) {
                                    checkAdapter.notifyDataSetChanged();

                                    listView.setPullLoadEnable(false);
                                    ToastUtils.show("当前已是最后一条数据");
                                    listView.stopLoadMore();

                                    TextView tv = new TextView(LocalRecordActivity.this);
                                    tv.setText("");
                                    listView.addFooterView(tv);
                                } else {
                                    // The new page is appended, and notifyDataSetChanged redraws
                                    // the rows that checkAdapter shows.
                                    checkList.addAll(list);
                                    checkAdapter.notifyDataSetChanged();
                                    listView.stopLoadMore();
                                }
                            }
                        }
                    }// else if
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            // Reached on success, on a null reply and after a caught NumberFormatException alike.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }// handleResult
    }// LoadReportTask

    @Override
    public void onRefresh() {
        // 刷新列表
        loadMode = 1;
        // A refresh always restarts at page 1 with loadMode 1, so handleResult replaces the list
        // with a fresh adapter.
        page = 1;

        if (tabType == 0) {
            page = 1;
            // 刷新检验单
            prepareExamineParams(String.valueOf(page), startDate, endDate);
            new LoadReportTask().execute(examineParams);
        } else if (tabType == 1) {
            // 刷新检查单
            prepareCheckParams(String.valueOf(page), startDate, endDate);
            new LoadReportTask().execute(checkParams);
        } else if (tabType == 2) {
            // 刷新体检单
            loadHealthData();
        }

    }// onRefresh

    @Override
    public void onLoadMore() {
        // 加载更多项
        loadMode = 2;
        // The page is incremented before the range check, and a refresh is what resets it to 1.
        page++;

        // Health data is loaded in one piece, so load-more only stops the indicators.
        if (tabType == 2) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        else if (page > maxPage) {// 当前页已大于最大页，不再加载下一页
            // Pull-to-load stays off until a tab click turns it back on.
            listView.setPullLoadEnable(false);//禁用当前加载更多项
            Toast.makeText(LocalRecordActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();

            return;
        } else if (tabType == 0) {
            // 加载更多检验项
            prepareExamineParams(String.valueOf(page), startDate, endDate);
            new LoadReportTask().execute(examineParams);
        } else if (tabType == 1) {// 加载更多检查项
            prepareCheckParams(String.valueOf(page), startDate, endDate);
            new LoadReportTask().execute(checkParams);
        }
    }// onLoadMore

    /**
     * 更新view显示状态
     */
    private void updateViewState(int type) {
        // Type 1 shows the content panel; any other value shows the no-data panel.
        if (type == 1) {
            contentLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }// updateViewState

}//LocalRecordActivity
