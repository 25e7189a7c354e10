/*
 * Lists the questions of one group, picked by the "position" intent extra, and opens
 * CustomServiceAnsureActivity for the tapped question. loadGroupQuestions fetches every group,
 * takes the one at that index, copies its questions into the shared list and refreshes the
 * adapter. The questions list is created in initViews and handed to the adapter as its backing
 * data, so loads must change it in place with clear, addAll and notifyDataSetChanged rather than
 * replace it. The doctor and service buttons fetch an account and open ChatWithDoctorActivity, and
 * a posted ExtraKeys.exitKey string finishes the page, as in the answer page.
 */
package com.lanlerex.ihospital.activity.customService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.askDoctor.ChatWithDoctorActivity;
import com.lanlerex.ihospital.adapter.CustomServiceQuestionAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.GroupQuestionResultBean;
import com.lanlerex.ihospital.model.QuestionOnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomServiceDetailsActivity extends AppCompatActivity {

    public LinearLayout askOnlineLayout;
    /**
     * Index into the list of groups returned by the server; it defaults to 0 when the extra is
     * missing.
     */
    public int position;
    /**
     * Same list object the adapter displays, so changes here show up after notifyDataSetChanged.
     */
    private List<GroupQuestionResultBean.DataBean.ValueBean> questions;
    public ListView questionList;
    public CustomServiceQuestionAdapter adapter;

    public RelativeLayout backLayout;
    public TextView titleBarContent;
    public TextView serviceText;
    public TextView doctorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_service_details);

        //注册EventBus
        EventBus.getDefault().register(this);

        // initViews creates the questions list, so it has to run before loadGroupQuestions calls
        // clear on it.
        initViews();

        setListeners();

        loadGroupQuestions();
    }

    private void loadGroupQuestions(){

        // Read on each load, so the group shown always follows the intent that started this page.
        position = getIntent().getIntExtra("position", 0);

        //每次都要移除
        questions.clear();

        // The error listener is empty, so a failed request leaves the list showing whatever it
        // held after the clear.
        HospitalApi.getGroupQuestion(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                GroupQuestionResultBean result = (GroupQuestionResultBean)o;
                if (result.getCode().equals("200") && result.getData() != null){

                    // The group is chosen by index, e.g. position 2 selects the third group in the
                    // response, and all its questions are appended to the shared list.
                    questions.addAll(result.getData().get(position).getValue());
                    // The title bar takes the type name of the group's first question; appending
                    // "" turns the value into a String.
                    titleBarContent.setText(result.getData().get(position).getValue().get(0).getTypeName() + "");

                    // Needed because the adapter holds the same list; without it the new rows
                    // would not be drawn.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper jsonWrapper) {

            }
        });
    }

    private void setListeners(){

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(CustomServiceDetailsActivity.this, CustomServiceAnsureActivity.class);
                // Passes the id that CustomServiceAnsureActivity reads as "question_id" to load
                // the answer.
                intent.putExtra("question_id", questions.get(position).getQuestion_id());
                startActivity(intent);
            }
        });

        doctorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startDoctorChat();
            }
        });

        serviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startServiceChat();
            }
        });
    }

    /**
     * Requests a customer-service account and opens a chat on code "200" with data; any error
     * shows a short toast.
     */
    private void startServiceChat(){
        HospitalApi.getCustomerService(new ResultCallback() {
            @Override
            public void onResult(Object o) {

                QuestionOnlineResultBean result = (QuestionOnlineResultBean)o;

                if (result.getCode().equals("200") && result.getData() != null){

                    openChat(result);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper jsonWrapper) {

                Toast.makeText(CustomServiceDetailsActivity.this, "客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same as startServiceChat but asks the online-doctor endpoint; both end in openChat.
     */
    private void startDoctorChat(){
        HospitalApi.getOnlineDoctor(new ResultCallback() {
            @Override
            public void onResult(Object o) {

                QuestionOnlineResultBean result = (QuestionOnlineResultBean)o;

                if (result.getCode().equals("200") && result.getData() != null){

                    openChat(result);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper jsonWrapper) {

                Toast.makeText(CustomServiceDetailsActivity.this, "客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openChat(QuestionOnlineResultBean result){
        Intent intent = new Intent(CustomServiceDetailsActivity.this, ChatWithDoctorActivity.class);
        // chatType is 1 for both chat buttons; the account from the server goes in as userId.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", result.getData().getAccount());
        startActivity(intent);
    }

    private void initViews(){

        // The list is created before the adapter so that the adapter wraps this exact instance.
        questions = new ArrayList<>();
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleBarContent = (TextView) findViewById(R.id.title_bar_content_tv);
        askOnlineLayout = (LinearLayout) findViewById(R.id.activity_custom_service_details_ask_online_ll);
        questionList = (ListView) findViewById(R.id.activity_custom_service_details_lv);
        adapter = new CustomServiceQuestionAdapter(CustomServiceDetailsActivity.this, questions);
        questionList.setAdapter(adapter);
        serviceText = (TextView) findViewById(R.id.activity_custom_service_service_tv);
        doctorText = (TextView) findViewById(R.id.activity_custom_service_doctor_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register in onCreate so the destroyed page stops receiving exit events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the page when the exit event is posted.
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String str) {

        // Only the exit key closes the page; other strings on the bus are ignored.
        if (str.equals(ExtraKeys.exitKey)) {

            finish();
        }
    }
}
