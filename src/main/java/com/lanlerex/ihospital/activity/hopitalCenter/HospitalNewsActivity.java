/*
 * Shows a list of hospital news items. onCreate finds the views, opens a loading dialog and starts
 * NewsLoadTask, which downloads a JSON array on a background thread and appends each element to
 * newsList. When the task finishes, onPostExecute hands that list to the adapter, attaches the
 * adapter to the ListView and dismisses the dialog. The dialog opened in initViews therefore stays
 * up until the load completes, whether or not the fetch succeeded.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.HospitalNewsAdapter;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpGetClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalNewsActivity extends BaseActivity {

    private ListView listView;
    private LoadingDialogHelper loadingDialog;
    private HospitalNewsAdapter adapter;
    /**
     * Filled by the background task and read only in onPostExecute, which runs after
     * doInBackground returns. The list is never cleared, so each task run appends to what is
     * already there.
     */
    private List<JSONObject> newsList = new ArrayList<JSONObject>();
    private String url = "";
    private Map<String, String> params;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("");

        // initViews must run first because it creates adapter and loadingDialog, which the task's
        // onPostExecute uses.
        initViews();
        loadNews();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_news;
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.hospital_news_list);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        adapter = new HospitalNewsAdapter(this, listView);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
    }


    private void loadNews() {
        params = new HashMap<>();
        params.put("url", url);

        new NewsLoadTask().execute(params);
    }


    class NewsLoadTask extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected String doInBackground(Map<String, String>... maps) {
            String result = null;
            String json = new HttpGetClient().fetch(HospitalNewsActivity.this, url);

            // A null response leaves the list unchanged, and onPostExecute still attaches the
            // adapter and closes the dialog.
            if (json != null) {
                try {
                    JSONArray array = new JSONArray(json);
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            newsList.add(object);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always null, because the parsed items travel through newsList instead.
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            adapter.setItems(newsList);
            listView.setAdapter(adapter);

            loadingDialog.dismiss();
        }
    }
}
