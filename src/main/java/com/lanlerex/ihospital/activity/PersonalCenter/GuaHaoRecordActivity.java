/*
 * Lists the user's appointment records page by page. It has pull-to-refresh, pull-to-load-more, a
 * date-range search dialog and a spinner that narrows the list to one patient. Each request goes
 * through buildRequestParams, which rewrites the shared RequestParams with uid, page and dates,
 * and then requestRecords, whose callback stores the JSON and calls parseResponse. loadMode
 * decides how a response is merged: 0 replaces records and rebuilds the adapter, and 1 appends the
 * next page. filterByPatient then copies the selected patient's rows into filteredRecords, the
 * list the adapter shows.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.ReservationRecordAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.DoubleDatePickerDialog;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.ReservationList;
import com.lanlerex.ihospital.model.ReservationList_item;
import com.lanlerex.ihospital.parser.RecordParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.widget.PercentLinearLayout;
import com.lanlerex.ihospital.widget.xListView.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GuaHaoRecordActivity extends BaseActivity implements ReservationRecordAdapter.ReservationRefreshListener, XListView.OnXListViewListener {

    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titlebarContent;
    private View listContentView;
    private LinearLayout backLayout;
    private ImageView searchButton;

    private XListView listView;
    private ReservationRecordAdapter adapter;

    private LoadingDialogHelper loadingDialog;
    /**
     * Created once and reused for every request. buildRequestParams sets its fields again on each call.
     */
    private RequestParams requestParams;
    private DoubleDatePickerDialog filterDialog;

    /**
     * These stay empty until the search dialog is committed, so the first load and any refresh
     * before a search send empty dates. Once set, they stay in force for later refreshes and
     * load-more.
     */
    private String startDate = "";
    private String endDate = "";
    private String userId = null;
    private String responseJson = "";
    private int page = 1;
    /**
     * Taken from page_info's count on each response and compared with page in onLoadMore to stop
     * paging.
     */
    private int totalPages = 0;
    private int loadMode = 0; ///0:first page or refresh,1:other pages

    /**
     * Cleared once a response has been handled, so from then on onResume reloads page 1 on every
     * return to the screen.
     */
    private boolean firstLoad = true;
    /**
     * Set by a committed date search and never cleared. It only decides which empty-result toast
     * is shown.
     */
    private boolean filtered = false;

    /**
     * records holds every row loaded so far. filteredRecords is the subset for the selected
     * patient, and it is what the adapter displays.
     */
    private ArrayList<ReservationList_item> records;
    private ArrayList<ReservationList_item> filteredRecords;
    private ArrayList<String> patientNames;

    private Spinner patientSpinner;

    /**
     * Created once, on the first replace-mode response, together with the spinner's selection
     * listener.
     */
    private ArrayAdapter patientAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gua_hao_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must come before initListeners, which attaches the commit listener to the
        // dialog that initData creates. The first request runs in replace mode because loadMode
        // starts at 0.
        initViews();

        initData();

        initListeners();

        buildRequestParams(startDate, endDate);

        requestRecords(requestParams);

    }

    private void initViews() {
        contentLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout_personalCenter_guahaoRecord_contentLayout);
        listContentView = LayoutInflater.from(this).inflate(R.layout.componentview_personalcenter_guahaorecord, null);
        contentLayout.addView(listContentView);

        listView = (XListView) findViewById(R.id.lv_component_personalcenter_guahaorecord);
        patientSpinner = (Spinner) findViewById(R.id.personSelector);

        titlebarContent = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        searchButton = (ImageView) findViewById(R.id.img_guahaorecord_search);
    }

    private void initData() {
        loadingDialog = new LoadingDialogHelper(GuaHaoRecordActivity.this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        filterDialog = new DoubleDatePickerDialog(GuaHaoRecordActivity.this);
        filteredRecords = new ArrayList<ReservationList_item>();
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(GuaHaoRecordActivity.this, "预约时间搜索");
                filterDialog.show();
            }
        });

        filterDialog.getIntroView().setText("检索结果为就诊时间在您选择的开始时间和结束时间范围内的记录。");
        filterDialog.getCommitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates are parsed as yyyy-MM-dd. An end date before the start date keeps the
                // dialog open with a toast, equal dates pass because before() is false, and an
                // unparsable string only prints the stack trace, so nothing is sent.
                startDate = filterDialog.getStartDate();
                endDate = filterDialog.getEndDate();
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDateObject = sdf.parse(startDate);
                    Date endDateObject = sdf.parse(endDate);
                    if (endDateObject.before(startDateObject)) {
                        ToastUtils.show("结束日期不能早于开始日期！");
                    } else {
                        filtered = true;
                        filterDialog.dismiss();
                        // A new search restarts from page 1 in replace mode, so the earlier
                        // results are replaced.
                        page = 1;
                        loadMode = 0;
                        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                        buildRequestParams(startDate, endDate);
                        requestRecords(requestParams);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setDivider(null);
    }

    //组装挂号记录的请求参数
    private void buildRequestParams(String startDate, String endDate) {
        // The uid is read again on every build, and page is written as a string from the current
        // field, so callers set page before calling this.
        userId = UserInfoCache.getInstance().getUserInfo(GuaHaoRecordActivity.this).getUser_id();
        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        requestParams.put("uid", userId);
        requestParams.put("page", "" + page);
        requestParams.put("startDateTime", startDate);
        requestParams.put("endDateTime", endDate);
        Logger.logMessage(userId + "   " + page);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logError(" onResume == firstInto =="+firstLoad);
        if(!firstLoad){
            Logger.logError(" onResume== 刷新 ");
            // Restarts from page 1 with the current dates, and mode 0 replaces the list with it.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        // Resetting page and mode here is what lets pull-to-refresh and onResume reload the list
        // from its start.
        page = 1;
        loadMode = 0;
        buildRequestParams(startDate, endDate);
        requestRecords(requestParams);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the check. With totalPages 3 and page 3, page becomes 4 and no
        // request is sent, and it stays 4 until a refresh or search sets it back to 1.
        page++;
        loadMode = 1;
        if (page > totalPages) {
            // The next replace-mode response turns pull-load back on.
            listView.setPullLoadEnable(false);
            Toast.makeText(GuaHaoRecordActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
        } else {
            loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
            buildRequestParams(startDate, endDate);
            requestRecords(requestParams);
        }
    }

    /**
     * Both callbacks work on the activity's fields. loadMode is read when the response arrives,
     * not when the request is sent.
     */
    public void requestRecords(RequestParams params) {
        HospitalApi.getReservationList(params, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                responseJson = (String) result;
                Logger.logMessage(responseJson);
                parseResponse();
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                // On error the dialog closes and the indicators stop. The list keeps its old rows,
                // and a failed load-more steps page back.
                loadingDialog.dismiss();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (loadMode == 1) {
                    page--;
                }
            }
        });

    }

    private void parseResponse() {

        RecordParser parser = new RecordParser();
        // A null result from the parser shows the no-records toast and leaves the list as it was.
        ReservationList reservationList = parser.parse(responseJson);
        if (reservationList != null) {
            patientNames = reservationList.getPatientList();
                // In replace mode an empty page hides the list, and the toast depends on whether a
                // date search has been committed.
                if (loadMode == 0) {
                    if (reservationList.getItems().size() == 0) {
                        if (filtered) {
                            Toast.makeText(GuaHaoRecordActivity.this, "没有符合筛选条件的挂号记录", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GuaHaoRecordActivity.this, "您当前没有预约记录", Toast.LENGTH_SHORT).show();
                        }
                    }
                    listView.setVisibility(reservationList.getItems().size() == 0 ? View.GONE : View.VISIBLE);
                    totalPages=Integer.parseInt(reservationList.getPage_info().getCount());

                    // The new page becomes records, and a fresh adapter is attached over
                    // filteredRecords, which filterByPatient refills below.
                    records= reservationList.getItems();
                    setupPatientSpinner();
                    adapter=new ReservationRecordAdapter(this,filteredRecords);
                    listView.setAdapter(adapter);
                    listView.stopRefresh();
                    // Turns load-more back on after onLoadMore switched it off at the last page.
                    listView.setPullLoadEnable(true);
                } else if (loadMode == 1) {
                    totalPages=Integer.parseInt(reservationList.getPage_info().getCount());
                    // Load-more appends to the existing rows, so records must already have been
                    // set by an earlier replace-mode response.
                    records.addAll(reservationList.getItems());
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
                // Filtering runs in both modes. If the spinner has no selection, the exception is
                // caught and filteredRecords keeps its previous rows.
                try {
                    filterByPatient(patientSpinner.getSelectedItem().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }else{
            Toast.makeText(GuaHaoRecordActivity.this, "您当前没有预约记录", Toast.LENGTH_SHORT).show();
        }
        // Both outcomes mark the first load done and close the loading dialog.
        firstLoad = false;
        loadingDialog.dismiss();
    }

    private void setupPatientSpinner() {
        try {
            if (patientAdapter == null) {
                patientAdapter = new ArrayAdapter<String>(this, R.layout.guahao_spinner_text_layout, patientNames);
                patientAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
                patientSpinner.setAdapter(patientAdapter);
                // The dropdown is offset by the spinner's own height so it opens below the
                // spinner.
                patientSpinner.setDropDownVerticalOffset(patientSpinner.getHeight());
                patientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Choosing a patient refilters the rows already loaded; no request is
                        // sent.
                        try {
                            filterByPatient(patientSpinner.getSelectedItem().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void filterByPatient(String patientName) {
        // Names are compared exactly with equals, so a row whose patient name differs in any
        // character is left out. records and adapter must already be set when this runs.
        filteredRecords.clear();
        for (ReservationList_item item : records) {
            if (patientName.equals(item.getPatient_name()))
                filteredRecords.add(item);
        }
        adapter.notifyDataSetChanged();
    }


}
