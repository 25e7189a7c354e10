/*
 * Loads stop-visit messages by posting a uid parameter to HomeApplications.reservationStopVisitUrl
 * on a background thread. It parses the reply into a TingzhenMessageEntity and shows it through
 * TingzhenDoctorAdapter in the list. A loading dialog opened at the start of onCreate is dismissed
 * when the task finishes. A null result, whether from a "null" reply, a non-200 code or missing
 * data, switches the screen to the empty-state text instead.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.TingzhenDoctorAdapter;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.TingzhenMessageEntity;
import com.lanlerex.ihospital.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

//停诊信息
public class TingzhenMessageActivity extends BaseActivity {

    private ListView listView;
    private TingzhenDoctorAdapter adapter;
    private Map<String, String> params = new HashMap<>();
    private LoadingDialogHelper loadingDialog;
    private LinearLayout backLayout;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog opens before the views are looked up and stays open until onPostExecute,
        // whatever the outcome.
        initLoadingDialog();
        setPageTitle("");
        listView = (ListView) findViewById(R.id.tingzhen_list);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        emptyView = (TextView) findViewById(R.id.no_tingzhen_message);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        params.put("uid", "");
        adapter = new TingzhenDoctorAdapter(this);
        new MessageLoadTask().execute(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tingzhen_message;
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class MessageLoadTask extends AsyncTask<Map<String, String>, Integer, TingzhenMessageEntity> {

        @Override
        protected TingzhenMessageEntity doInBackground(Map<String, String>... maps) {
            TingzhenMessageEntity messageEntity = null;
            String result = new HttpPostClient().post(TingzhenMessageActivity.this, maps[0], HomeApplications.charsetName, HomeApplications.reservationStopVisitUrl);
            // The literal reply "null" counts as no reply: the task returns null without logging
            // anything.
            if (!"null".equals(result)) {
                messageEntity = AppUtils.fromJson(result, TingzhenMessageEntity.class);
                // Only a code of "200" with non-null data counts as success. Any other parsed
                // reply is logged with its raw text and dropped.
                if (messageEntity != null && "200".equals(messageEntity.getCode()) && messageEntity.getData() != null) {
                    return messageEntity;
                }
                Logger.logError("" + result);
            }
            return null;
        }


        @Override
        protected void onPostExecute(TingzhenMessageEntity messageEntity) {
            super.onPostExecute(messageEntity);

            loadingDialog.dismiss();
            // This check repeats the one in doInBackground, so the adapter is given only entities
            // that carry data.
            if (messageEntity != null && messageEntity.getData() != null) {
                adapter.setMessage(messageEntity);
                // Removes the row dividers before the adapter is attached.
                listView.setDivider(null);
                listView.setAdapter(adapter);

                emptyView.setVisibility(View.GONE);
            } else {
                // Shown on every failure path, since doInBackground returns null for all of them.
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
