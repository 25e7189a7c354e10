/*
 * Lets the user pick a residence, either by searching with HospitalApi.findResidence or from a
 * saved history of earlier picks, and returns the pick to the calling screen. onCreate finds the
 * views, then loads the history from PrefsListStore under "address_list", then attaches listeners;
 * the listeners depend on historyList and cacheManager, which loadHistory creates. Typing or
 * pressing Enter in the search box calls searchResidence, whose callback fills searchResults and
 * swaps between the result list, the history block and the empty layout. Picking a row adds it to
 * the history if its name is new, then returns name, code and pinyin code with result code 1.
 */
package com.lanlerex.ihospital.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.ResidenceAdapter;
import com.lanlerex.ihospital.adapter.ResidenceListAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.helper.MessageUtil;
import com.lanlerex.ihospital.model.ResidenceBean;
import com.lanlerex.ihospital.util.PrefsListStore;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends AppCompatActivity {
    private EditText searchEditText;
    private TextView cancelTextView;
    private ListView searchListView;
    private ListView historyListView;
    private RelativeLayout emptyLayout;
    private RelativeLayout emptyFirstLayout;

    /**
     * Latest text from the search box, set only in afterTextChanged; each searchResidence callback
     * compares its own keyword against this value, so only the reply for the current text is
     * shown.
     */
    private String keyword;

    /**
     * Reused across searches and cleared before each refill; the result-row click handler indexes
     * it by list position, so it must match the rows currently on screen.
     */
    private List<ResidenceBean.DataBean> searchResults;
    private ResidenceAdapter searchAdapter;
    private TextView historyTitle;
    private ResidenceListAdapter historyAdapter;
    /**
     * Saved picks with the newest at index 0; after loadHistory it is never null, and every change
     * is written back as a whole list under "address_list".
     */
    private List<ResidenceBean.DataBean> historyList;
    private LinearLayout historyLayout;
    private RelativeLayout clearHistoryLayout;

    private PrefsListStore cacheManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress);
        // Views must exist before loadHistory toggles their visibility, and bindListeners needs
        // the list and store that loadHistory creates.
        initViews();
        loadHistory();
        bindListeners();
    }

    /**
     * Also creates searchResults and the store; the history adapter is only built when saved
     * entries exist.
     */
    private void loadHistory() {
        searchResults = new ArrayList<>();
        cacheManager=new PrefsListStore(this,"address_list");
        historyList = cacheManager.getList("address_list", ResidenceBean.DataBean.class);
        // A missing or empty saved list takes the else branch, which hides the history and
        // clear-history controls.
        if (historyList!=null&&historyList.size() > 0) {
            historyTitle.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter=new ResidenceListAdapter(AddressActivity.this, historyList, new ResidenceListAdapter.ResidenceRemoveListener() {
                @Override
                public void onRemove(int position) {
                    Log.e("position",position+"");
                    // Removing by position and then rewriting the whole list keeps the store in
                    // step with the screen; the old key is removed before putList writes the new
                    // list.
                    historyList.remove(position);
                    cacheManager.remove("address_list");
                    cacheManager.putList("address_list", historyList);
                    historyAdapter.notifyDataSetChanged();
                    // Deleting the last entry swaps the history block for the empty layout.
                    if (historyList.size() == 0) {
                        clearHistoryLayout.setVisibility(View.GONE);
                        historyTitle.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                    }
                }
            });
            historyListView.setAdapter(historyAdapter);
        } else {
            clearHistoryLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            // Replaced with an empty list so later search picks can add to it without a null
            // check.
            historyList=new ArrayList<>();
        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.activity_adress_edit_text);
        cancelTextView = (TextView) findViewById(R.id.activity_adress_cancel_tv);
        searchListView = (ListView) findViewById(R.id.activity_adress_list_view);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_content);
        emptyFirstLayout = (RelativeLayout) findViewById(R.id.rl_no_content_first);
        historyListView = (ListView) findViewById(R.id.activity_adress_history_list_view);
        historyLayout = (LinearLayout) findViewById(R.id.ll_address_history);
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.rl_clear_history);
        historyTitle = (TextView) findViewById(R.id.tv_history);

        // Enter triggers a search here; plain typing is handled by the TextWatcher in
        // bindListeners.
        searchEditText.setOnKeyListener(keyListener);
    }

    private View.OnKeyListener keyListener=new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Checking ACTION_DOWN keeps one Enter press, which sends both a down and an up event,
            // from searching twice.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports it is active for this
                // window.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                }
                String searchText = searchEditText.getText().toString();
                // Empty text shows a prompt instead of sending a request.
                if (!"".equals(searchText) && searchText != null) {
                    searchResidence(searchText);
                } else {
                    MessageUtil.showMessage("请输入搜索地址",AddressActivity.this);
                }
                // Returning true consumes the Enter key so the EditText does not handle it as
                // well; other keys return false and pass through.
                return true;
            }
            return false;
        }
    };

    private void bindListeners() {
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // Hides the first-visit empty layout as soon as the text changes.
                    emptyFirstLayout.setVisibility(View.GONE);
                    keyword = s.toString();
                    // Every edit, including deleting back to an empty box, sends a request; the
                    // keyword check in searchResidence discards replies for older text.
                    searchResidence(keyword);
            }
        });
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares by residence name only; the loop keeps scanning after a match, but a
                // single match is enough to skip saving.
                boolean isNewPick=true;
                for(int i=0;i<historyList.size();i++){
                    if(historyList.get(i).getResidenceName().equals(searchResults.get(position).getResidenceName())){
                        isNewPick=false;
                    }
                }
                if(isNewPick) {
                    // DataBean is an inner class, so it is created through a new ResidenceBean
                    // instance; only the three fields that are returned are copied.
                    ResidenceBean.DataBean residenceBean = new ResidenceBean().new DataBean();
                    residenceBean.setResidenceCode(searchResults.get(position).getResidenceCode());
                    residenceBean.setResidenceName(searchResults.get(position).getResidenceName());
                    residenceBean.setResidencepyCode(searchResults.get(position).getResidencepyCode());
                    // Inserting at index 0 keeps the history newest first.
                    historyList.add(0, residenceBean);
                    cacheManager.remove("address_list");
                    cacheManager.putList("address_list", historyList);
                }
                Intent intent=new Intent();
                intent.putExtra("residence_name",searchResults.get(position).getResidenceName());
                intent.putExtra("residence_code",searchResults.get(position).getResidenceCode());
                intent.putExtra("residencepy_code",searchResults.get(position).getResidencepyCode());
                // Result code 1 with three extras is the contract for both the search list and the
                // history list; callers read the extras "residence_name", "residence_code" and
                // "residencepy_code".
                setResult(1,intent);
                finish();
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.putExtra("residence_name",historyList.get(position).getResidenceName());
                intent.putExtra("residence_code",historyList.get(position).getResidenceCode());
                intent.putExtra("residencepy_code",historyList.get(position).getResidencepyCode());
                setResult(1,intent);
                finish();
            }
        });

        clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the same list object the history adapter holds, so notifyDataSetChanged
                // empties the visible list, and the stored key is deleted rather than rewritten.
                historyList.clear();
                cacheManager.remove("address_list");
                historyAdapter.notifyDataSetChanged();
                clearHistoryLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                historyTitle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The final keyword parameter is captured by the callbacks and shadows the field, which is
     * reached as AddressActivity.this.keyword.
     */
    private void searchResidence(final String keyword) {
        HospitalApi.findResidence(keyword, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                    // Example: typing "ab" and then "abc" sends two requests; if the "ab" reply
                    // arrives after "abc" was typed, "ab" no longer equals the field and that
                    // reply is dropped.
                    if (!keyword.equals(AddressActivity.this.keyword)) {
                        return;
                    }
                    ResidenceBean bean= (ResidenceBean) response;
                    searchResults.clear();
                    searchResults.addAll(bean.getData());
                    // With no matches, the result list and the whole history block are hidden in
                    // favour of the empty layout.
                    if (searchResults.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                        historyTitle.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                        // A new adapter is built for each non-empty result set, and it wraps the
                        // shared searchResults list.
                        searchAdapter=new ResidenceAdapter(AddressActivity.this,searchResults);
                        searchListView.setAdapter(searchAdapter);
                    }
            }
        },new ErrorListener(){

            @Override
            public void onError(JsonWrapper response) {
                // On failure a toast is shown, and the previous results and layout stay as they
                // were.
                MessageUtil.showMessage("获取地址失败",AddressActivity.this);
            }
        });
    }

}
