/*
 * Looks up prices in one of two catalogs, drugs or services and materials, chosen with the radio
 * buttons. Every text change or catalog switch goes through refreshList. An empty box shows the
 * saved history for the current catalog; otherwise searchDrugs posts the keyword to the service
 * URL plus queryType and fills resultList from the reply. History is read at creation and written
 * back in onDestroy, and requestSeq ensures that only the reply to the latest request is shown.
 */
package com.lanlerex.ihospital.activity.pricequery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.pricequery.adapter.DrugListAdapter;
import com.lanlerex.ihospital.activity.pricequery.bean.DrugBean;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.PrefsListStore;
import com.lanlerex.ihospital.util.RetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;

public class PriceQueryMainActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.cancel_query)
    ImageButton cancelQuery;
    @BindView(R.id.drug_name)
    RadioButton drugName;
    @BindView(R.id.materials_name)
    RadioButton materialsName;
    @BindView(R.id.table_group)
    RadioGroup tableGroup;
    @BindView(R.id.name_query)
    TextView nameQuery;
    @BindView(R.id.list_query)
    RecyclerView listQuery;

    /**
     * Serves both as the endpoint suffix for searches and as the switch between drug and material
     * history. Any value other than the drug one selects the material list.
     */
    private String queryType = "acme-keyword-ypdict";
    private DrugListAdapter adapter;
    private ArrayList<DrugBean.DataBean> resultList;

    /**
     * Incremented by every refreshList call; a search reply that carries an older number is
     * ignored.
     */
    private int requestSeq;

    private List<DrugBean.DataBean> drugHistory;
    private List<DrugBean.DataBean> materialHistory;
    private PrefsListStore historyStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("物价查询");
        // initViews must run before loadHistory, because showHistory uses the adapter and
        // resultList that initViews creates.
        initViews();
        loadHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_price_query_main;
    }

    private void loadHistory() {
        historyStore = new PrefsListStore(this, "queryhistory");
        drugHistory = historyStore.getList("queryhistorylist1", DrugBean.DataBean.class);
        materialHistory = historyStore.getList("queryhistorylist2", DrugBean.DataBean.class);
        showHistory();
    }

    private void showHistory() {
        AppUtils.setTextSafely(nameQuery, "历史记录");
        // resultList is the list the adapter draws, so it is cleared and refilled in place rather
        // than replaced.
        resultList.clear();
        if ("acme-keyword-ypdict".equals(queryType)) {
            resultList.addAll(drugHistory);
        } else {
            resultList.addAll(materialHistory);
        }
        adapter.setMainMode(false);
        adapter.notifyDataSetChanged();
    }

    public void addHistory(final DrugBean.DataBean data) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                if ("acme-keyword-ypdict".equals(queryType)) {
                    drugHistory.add(0, data);
                    trimHistory(drugHistory);
                } else {
                    materialHistory.add(0, data);
                    trimHistory(materialHistory);
                }
            }
        }.start();
    }

    /**
     * Expects the newest item at index 0. The loop scans from the end toward index 1, removes the
     * last item whose id matches the newest one and stops, so one older copy is dropped per call.
     * While more than 10 items remain, the oldest item is removed and the method runs again; for
     * example, 12 distinct items become 11 and then 10.
     */
    public void trimHistory(List<DrugBean.DataBean> list) {
        for (int i = list.size() - 1; i > 0; i--) {
            if (list.get(0).get_id().equals(list.get(i).get_id())) {
                list.remove(i);
                break;
            }
        }
        if (list.size() > 10) {
            list.remove(list.size() - 1);
            trimHistory(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is saved only here, so entries added since onCreate are persisted when the
        // activity is destroyed.
        historyStore.putList("queryhistorylist1", drugHistory);
        historyStore.putList("queryhistorylist2", materialHistory);
    }

    private void initViews() {
        resultList = new ArrayList<>();
        adapter = new DrugListAdapter(this, resultList);
        // View type 1 goes with the drug catalog and 2 with the materials catalog, matching the
        // switch in onViewClicked.
        adapter.setViewType(1);
        listQuery.setLayoutManager(new LinearLayoutManager(this));
        listQuery.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshList();
            }
        });
    }


    @OnClick({R.id.back_layout, R.id.cancel_query, R.id.drug_name, R.id.materials_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.cancel_query:
                // Clearing the text fires afterTextChanged, which refreshes the list back to the
                // history.
                searchEdit.setText("");
                break;
            case R.id.drug_name:
                AppUtils.trackCustomEvent(activity, "药品信息");
                queryType = "acme-keyword-ypdict";
                adapter.setViewType(1);
                refreshList();
                break;
            case R.id.materials_name:
                AppUtils.trackCustomEvent(activity, "医疗服务和材料");
                queryType = "acme-keyword-charge";
                adapter.setViewType(2);
                refreshList();
                break;
        }
    }

    private void refreshList() {
        // Incremented even when history is shown, so a search reply still in flight after the box
        // is emptied is discarded.
        requestSeq++;
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            showHistory();
        } else {
            AppUtils.setTextSafely(nameQuery, "搜索结果");
            adapter.setMainMode(true);
            searchDrugs();
        }
    }

    private void searchDrugs() {
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // Example: typing "a" and then "ab" sends requests 1 and 2. If the reply to request 1
            // arrives after the second keystroke, its seq of 1 differs from requestSeq 2, and it
            // is dropped.
            final int seq = requestSeq;
            HashMap<String, String> obj = new HashMap<>();
            obj.put("keyword", keyword);
            RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + queryType, obj, new Observer() {
                @Override
                public void onNext(Object o) {
                    handleResult((String) o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                public void handleResult(String response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    try {
                        // The list is cleared before parsing, so a reply that cannot be parsed
                        // leaves it empty, and the catch still notifies the adapter so the screen
                        // reflects that.
                        resultList.clear();
                        resultList.addAll(AppUtils.fromJson(response, DrugBean.class).getData());
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
