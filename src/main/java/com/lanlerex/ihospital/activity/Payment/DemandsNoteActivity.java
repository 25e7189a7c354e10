/*
 * Shows a user's outpatient payment records in a paged pull-to-refresh list, split into an unpaid
 * tab and a paid tab, with an optional date range. Every load takes the same path: a handler sets
 * page and the shared flags isPaid and refreshing, fillRequestParams rebuilds the shared
 * requestParams map, and a new DemandsLoadTask posts that map off the main thread and passes the
 * parsed result to handleResult. handleResult either replaces the adapter's data (refreshing true)
 * or appends a page to it (refreshing false), and reads noMoreData, set during the background
 * step, to stop further loading. firstInto stays true until a result is handled, so onResume and
 * pull-to-refresh don't start a second load while the first one is still running.
 */
package com.lanlerex.ihospital.activity.Payment;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.DemandsNoteAdapter;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.customView.DoubleDatePickerDialog;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.DemandsNoteEntity;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.widget.xListView.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandsNoteActivity extends BaseActivity {

    private DemandsNoteAdapter adapter;
    private XListView listView;
    private LoadingDialogHelper loadingDialog;
    private LinearLayout backLayout;
    private TextView noPaymentTab, alreadyPaymentTab, titleText;
    /**
     * Data object bound to the adapter. Load-more pages are appended into its list in place, so a
     * refresh with a non-empty first page must have set it before any append.
     */
    private DemandsNoteEntity.Data demandsData;
    private DatePickerDialog datePickerDialog;
    private DoubleDatePickerDialog searchDialog;
    private ImageView searchButton;
    /**
     * isPaid picks the tab and the payStauts value. dateFiltered only changes the wording of the
     * empty-list toast. refreshing tells handleResult whether to replace the list or append to it.
     */
    private boolean isPaid = false, dateFiltered = false, firstInto = true, refreshing = true;
    /**
     * 1-based request page. It is incremented before a load-more request and decremented again if
     * that request returns no usable data.
     */
    private int page = 1, selectedIndex = 0;
    private Map<String, String> requestParams;
    private String userId;
    /**
     * Both start empty, so requests made before a search send empty range values.
     */
    private String startDate = "", endDate = "";
    /**
     * Captured once when the activity is created. It seeds the single-date picker and is the
     * latest date onDateSet accepts.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Written by requestDemands on the background thread and read by handleResult on the main
     * thread. Each request resets it to false.
     */
    private boolean noMoreData = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demand_note;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("门诊缴费");
        // initViews must run first, because loadByFlag and initListeners use the views and the
        // loading dialog it creates.
        initViews();
        // loadByFlag creates searchDialog, so it must run before initListeners, which attaches
        // listeners to that dialog.
        loadByFlag();
        initListeners();
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
    }

    /**
     * Reads the "flag" extra: "0" opens and loads the unpaid tab, "1" the paid tab. Any other
     * value, or no extra, loads nothing here. refreshing starts out true, so the first result
     * replaces the list.
     */
    private void loadByFlag() {
        searchDialog = new DoubleDatePickerDialog(this);
        String flag = getIntent().getStringExtra("flag");
        Logger.logError("flag的值是" + flag);
        page = 1;
        // TextUtils.isEmpty guards against a null extra before equals is called.
        if (!TextUtils.isEmpty(flag) && flag.equals("0")) {
            isPaid = false;
            updateTabColors();
            updateTabBackgrounds();
            fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
            new DemandsLoadTask().execute(requestParams);
        } else if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
            isPaid = true;
            updateTabColors();
            updateTabBackgrounds();
            fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
            new DemandsLoadTask().execute(requestParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logError(" onResume == firstInto ==" + firstInto);
        // onResume also runs right after onCreate, while firstInto is still true, so that pass is
        // skipped because onCreate has already started a load. Later resumes reload page 1 of the
        // current tab and range.
        if (!firstInto) {
            Logger.logError(" onResume== 刷新 ");
            refreshing = true;
            loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
            loadFirstPage();
        }
    }

    /**
     * Requests the first page again for the same tab and date range, with load-more back on.
     */
    private void loadFirstPage() {
        // Load-more is turned back on because handleResult switches it off after a "no more
        // records" reply or past the last page.
        listView.setPullLoadEnable(true);
        page = 1;
        fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
        new DemandsLoadTask().execute(requestParams);
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        searchButton = (ImageView) findViewById(R.id.img_guahaorecord_search);
        noPaymentTab = (TextView) findViewById(R.id.tv_no_payment);
        alreadyPaymentTab = (TextView) findViewById(R.id.tv_already_payment);
        adapter = new DemandsNoteAdapter(this);
        loadingDialog = new LoadingDialogHelper(this);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        listView = (XListView) findViewById(R.id.demandlist_view);
        listView.setDivider(null);
        listView.setDrawSelectorOnTop(false);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // A pull made before the first result arrives only sets refreshing and sends
                // nothing.
                if (!firstInto) {
                    loadFirstPage();
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If that request fails, handleResult
                // steps it back; for example, a failed page 2 returns page to 1, so the next pull
                // asks for page 2 again.
                page++;
                refreshing = false;
                fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
                new DemandsLoadTask().execute(requestParams);
            }
        });

        // The picked date becomes startDate for the current tab. A request goes out only if that
        // text parses and the date is not after calendar's time. A ParseException is only printed,
        // and the loading dialog shown just before it stays up.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                try {
                    page = 1;
                    System.out.println("年" + year + " 月" + month + " 日" + dayOfMonth);
                    loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                    startDate = year + "-" + month + "-" + dayOfMonth;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(startDate);
                    // !before(date) means the calendar's time is equal to or later than the picked
                    // date.
                    if (!calendar.getTime().before(date)) {
                        fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
                        new DemandsLoadTask().execute(requestParams);
                    }
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCanceledOnTouchOutside(false);
        datePickerDialog.setTitle("请选择查询的起始日期:");
    }

    /**
     * 填充请求参数
     *
     * @param isPaid      是否已交费
     * @param page        页码
     * @param startDate   开始日期
     * @param endDate     结束日期
     */
    private void fillRequestParams(boolean isPaid, String page, String startDate, String endDate) {
        // The user id is read from the cache on each fill, so every request carries the user
        // currently cached.
        userId = UserInfoCache.getInstance().getUserInfo(this).getUser_id();
        // One map is reused and cleared, so keys from an earlier request never carry over. The
        // same instance is what each task receives.
        if (requestParams == null) {
            requestParams = new HashMap<String, String>();
        } else {
            requestParams.clear();
        }
        requestParams.put("uid", userId);
        Logger.logError("请求为支付的UID是:   " + userId);
        // The boolean is sent as the text "true" or "false".
        requestParams.put("payStauts", "" + isPaid);
        Logger.logError("请求为支付的paystauts:   " + isPaid);
        requestParams.put("page", page);
        // Empty strings when no range has been chosen.
        requestParams.put("startDateTime", startDate);
        requestParams.put("endDateTime", endDate);
        Log.e("noPayment", requestParams.toString());
    }

    /**
     * 设置点击交互
     */
    private void initListeners() {
        // Styles the tabs for the current isPaid value. This also gives the default unpaid look
        // when no valid flag was passed.
        updateTabColors();
        updateTabBackgrounds();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both tab handlers reset to page 1 in refresh mode, re-enable both pull directions and
        // keep the current date range.
        noPaymentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity,"未缴费");
                page = 1;
                isPaid = false;
                refreshing = true;
                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(true);
                updateTabColors();
                updateTabBackgrounds();
                fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
                new DemandsLoadTask().execute(requestParams);
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
            }
        });
        alreadyPaymentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity,"已经缴费");
                listView.setPullRefreshEnable(true);
                listView.setPullLoadEnable(true);
                page = 1;
                isPaid = true;
                refreshing = true;
                updateTabColors();
                updateTabBackgrounds();
                fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
                new DemandsLoadTask().execute(requestParams);
                loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity,"缴费时间搜索");
                searchDialog.show();
            }
        });
        searchDialog.getIntroView().setText("检索结果为缴费时间在您选择的开始时间和结束时间范围内的记录。");

        // Dates are checked with a yyyy-MM-dd pattern. An end before the start shows a toast and
        // leaves the dialog open; equal dates are accepted.
        searchDialog.getCommitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshing = true;
                startDate = searchDialog.getStartDate();
                endDate = searchDialog.getEndDate();
                // This flag is set before validation, so it stays true even when the range is
                // rejected. It only affects the toast text.
                dateFiltered = true;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDateTime = sdf.parse(startDate);
                    Date endDateTime = sdf.parse(endDate);
                    if (endDateTime.before(startDateTime)) {
                        ToastUtils.show("结束日期不能早于开始日期！");
                    } else {
                        searchDialog.dismiss();
                        page = 1;
                        // Setting this back to true makes pulls and resumes ignored until this
                        // search's result is handled.
                        firstInto = true;
                        if (loadingDialog != null) {
                            loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
                        }
                        titleText.setText(startDate + "~" + endDate);
                        fillRequestParams(isPaid, String.valueOf(page), startDate, endDate);
                        new DemandsLoadTask().execute(requestParams);
                    }
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        });
    }

    class DemandsLoadTask extends AsyncTask<Map<String, String>, Void, DemandsNoteEntity> {
        @Override
        protected DemandsNoteEntity doInBackground(Map<String, String>... maps) {
            // Runs on a worker thread. Each AsyncTask instance executes only once, which is why
            // every load creates a new task.
            return requestDemands(maps);
        }

        @Override
        protected void onPostExecute(DemandsNoteEntity demandsNoteEntity) {
            handleResult(demandsNoteEntity);
        }

        protected DemandsNoteEntity requestDemands(Map<String, String>... maps) {
            HttpPostClient client = new HttpPostClient();
            // Only the first map is sent. The body comes back as a string, or null when there is
            // no response.
            String dataResult = client.post(DemandsNoteActivity.this, maps[0], Config.charset, HomeApplications.tradeListUrl);
            Logger.logMessage("未缴费的单子列表------" + dataResult);
            DemandsNoteEntity demands = null;
            // Reset before any early return, so a flag left over from an earlier request can't
            // leak into this result.
            noMoreData = false;
            // The literal text "null" is treated the same as no response.
            if (dataResult == null || "null".equals(dataResult)) {
                return demands;
            }
            JSONObject object = null;
            try {
                object = new JSONObject(dataResult);
                // getString throws JSONException when "code" is missing. The catch below turns
                // that, or an unparsable body, into null.
                String code = object.getString("code");
                // an "ERROR" code from the server means there are no more records
                if ("ERROR".equals(code)) {
                    noMoreData = true;
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            Gson gson = new Gson();
            // The text already checked as JSON is parsed again, this time into the entity.
            demands = gson.fromJson(dataResult, DemandsNoteEntity.class);
            // Only a parsed body with code "200" counts as data. Anything else becomes null, and
            // handleResult then treats it as a failed request.
            if (demands == null || !demands.getCode().equals("200")) {
                return null;
            }
            return demands;
        }

        /**
         * Runs on the main thread. The order of checks is: a "no more records" reply first, then
         * usable data, then failure handling that depends on refreshing.
         */
        protected void handleResult(DemandsNoteEntity result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            if (noMoreData) {
                Toast.makeText(DemandsNoteActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                listView.stopLoadMore();
                // Only load-more is switched off. loadFirstPage and the tab handlers turn it back
                // on.
                listView.setPullLoadEnable(false);
                listView.stopRefresh();
            } else {
                // A null result or missing data, other than the "no more records" case, hides the
                // list on a refresh, and steps the page back on a load-more.
                if (result != null && result.getData() != null) {
                    // The paid and unpaid branches differ only in their toast texts.
                    if (isPaid) {
                        if (refreshing) {
                            // An empty first page hides the list. The adapter keeps its old data,
                            // but that data is no longer visible.
                            listView.setVisibility(result.getData().getDatas().size() != 0 ? View.VISIBLE : View.GONE);
                            if (result.getData().getDatas().size() != 0) {
                                demandsData = result.getData();
                                adapter.setData(demandsData);
                                adapter.setPaid(isPaid);
                                listView.setAdapter(adapter);
                            } else if (dateFiltered) {
                                Toast.makeText(DemandsNoteActivity.this, "没有符合筛选条件的已缴费记录", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DemandsNoteActivity.this, "您当前没有已缴费的记录", Toast.LENGTH_SHORT).show();
                            }
                            listView.stopRefresh();
                        } else if (result.getData().getPage_info() != null) {
                            // The requested page is appended while it is no more than the server's
                            // count value. With count "3", page 3 is appended and page 4 turns off
                            // load-more; page itself is not decremented.
                            if (page <= Integer.parseInt(result.getData().getPage_info().getCount())) {
                                // New rows go into the list the adapter already holds, so
                                // notifyDataSetChanged is enough and no new adapter is needed.
                                demandsData.getDatas().addAll(result.getData().getDatas());
                                adapter.notifyDataSetChanged();
                                adapter.setPaid(isPaid);
                                listView.stopLoadMore();
                            } else {
                                listView.setPullLoadEnable(false);
                                Toast.makeText(DemandsNoteActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
                                listView.stopLoadMore();
                            }
                        } else {
                            // With no page_info, only the load-more spinner stops, and page keeps
                            // its incremented value.
                            listView.stopLoadMore();
                        }
                    } else {
                        if (refreshing) {
                            listView.setVisibility(result.getData().getDatas().size() != 0 ? View.VISIBLE : View.GONE);
                            if (result.getData().getDatas().size() != 0) {
                                demandsData = result.getData();
                                adapter.setData(demandsData);
                                adapter.setPaid(isPaid);
                                listView.setAdapter(adapter);
                            } else if (dateFiltered) {
                                Toast.makeText(DemandsNoteActivity.this, "没有符合筛选条件的未缴费记录", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DemandsNoteActivity.this, "您当前没有未缴费的记录", Toast.LENGTH_SHORT).show();
                            }
                            listView.stopRefresh();
                        } else if (result.getData().getPage_info() != null) {
                            if (page <= Integer.parseInt(result.getData().getPage_info().getCount())) {
                                demandsData.getDatas().addAll(result.getData().getDatas());
                                adapter.notifyDataSetChanged();
                                adapter.setPaid(isPaid);
                                listView.stopLoadMore();
                            } else {
                                listView.setPullLoadEnable(false);
                                Toast.makeText(DemandsNoteActivity.this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
                                listView.stopLoadMore();
                            }
                        } else {
                            listView.stopLoadMore();
                        }
                    }
                } else if (refreshing) {
                    // A failed refresh hides the list without a toast.
                    listView.setVisibility(View.GONE);
                } else {
                    page--;
                    listView.stopLoadMore();
                }
            }
            // Cleared after any result, failures included, which lets onResume and pull-to-refresh
            // load from now on.
            firstInto = false;
            loadingDialog.dismiss();
        }
    }

    private void updateTabColors() {
        // The selected tab gets white text and the other one gets themeBlue.
        noPaymentTab.setTextColor(isPaid ? getResources().getColor(R.color.themeBlue) : getResources().getColor(R.color.white));
        alreadyPaymentTab.setTextColor(!isPaid ? getResources().getColor(R.color.themeBlue) : getResources().getColor(R.color.white));
    }

    /**
     * View.setBackground exists only from API 16. The annotation only tells lint that this method
     * targets that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateTabBackgrounds() {
        noPaymentTab.setBackground(!isPaid ? getResources().getDrawable(R.drawable.no_payment_select) : getResources().getDrawable(R.drawable.no_payment_normal));
        alreadyPaymentTab.setBackground(isPaid ? getResources().getDrawable(R.drawable.already_payment_select) : getResources().getDrawable(R.drawable.already_payment_normal));
    }
}
