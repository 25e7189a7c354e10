/*
 * Shows the title and content of one question, fetched by the id in the "question_id" intent
 * extra, and offers two buttons that open a chat. onCreate registers with EventBus, finds the
 * views, attaches listeners and then starts the load, so every view field is set before any
 * listener or network callback touches it. The doctor and service buttons each ask a different
 * endpoint for an available account and then go through openChat, which starts
 * ChatWithDoctorActivity with that account. A posted String equal to ExtraKeys.exitKey closes the
 * page, and onDestroy undoes the EventBus registration made in onCreate.
 */
package com.lanlerex.ihospital.activity.customService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.askDoctor.ChatWithDoctorActivity;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.QuestionDetailResultBean;
import com.lanlerex.ihospital.model.QuestionOnlineResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomServiceAnsureActivity extends AppCompatActivity {

    public TextView titleText;
    public TextView contentText;
    public LinearLayout askOnlineLayout;
    public RelativeLayout backLayout;
    public TextView titleBarContent;

    /**
     * Question id taken from the launching intent; CustomServiceDetailsActivity puts it there when
     * a list row is tapped.
     */
    public String questionId;
    public TextView serviceText;
    public TextView doctorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_service_ansure);

        //注册EventBus
        EventBus.getDefault().register(this);

        // initViews must run first, because setListeners and the detail callback both dereference
        // the view fields it assigns.
        initViews();

        setListeners();

        loadQuestionDetail();
    }

    private void loadQuestionDetail(){

        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // request unchanged.
        questionId = getIntent().getStringExtra("question_id");

        // The views are filled only when the code is "200" and data is non-null; the error
        // listener does nothing, so a failed load leaves the page empty.
        HospitalApi.getQuestionDetail(questionId, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                QuestionDetailResultBean result = (QuestionDetailResultBean)o;

                if (result.getCode().equals("200") && result.getData() != null){

                    titleText.setText(result.getData().getTitle());
                    contentText.setText(result.getData().getContent());
                    // The question title appears twice, once in the body and once in the title
                    // bar.
                    titleBarContent.setText(result.getData().getTitle());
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
            public void onClick(View view) {
                finish();
            }
        });

        // Lets the content TextView scroll by itself when the answer is longer than its visible
        // height.
        contentText.setMovementMethod(new ScrollingMovementMethod());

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
     * Asks the customer-service endpoint for an account and opens a chat only on code "200" with
     * data; an error shows a short toast instead.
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

                Toast.makeText(CustomServiceAnsureActivity.this, "客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as startServiceChat but against the online-doctor endpoint; both paths end in
     * openChat.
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

                Toast.makeText(CustomServiceAnsureActivity.this, "客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openChat(QuestionOnlineResultBean result){
        Intent intent = new Intent(CustomServiceAnsureActivity.this, ChatWithDoctorActivity.class);
        // Both chat buttons send chatType 1; only the userId, the account returned by the server,
        // tells the two cases apart.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", result.getData().getAccount());
        startActivity(intent);
    }

    private void initViews(){

        titleText = (TextView) findViewById(R.id.activity_custom_service_ansure_title_tv);
        contentText = (TextView) findViewById(R.id.activity_custom_service_ansure_content_tv);
        // askOnlineLayout is looked up here, but setListeners attaches nothing to it.
        askOnlineLayout = (LinearLayout) findViewById(R.id.activity_custom_service_ansure_ask_online_ll);
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleBarContent = (TextView) findViewById(R.id.title_bar_content_tv);
        serviceText = (TextView) findViewById(R.id.activity_custom_service_ansure_service_tv);
        doctorText = (TextView) findViewById(R.id.activity_custom_service_ansure_doctor_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate; without it EventBus would keep delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the page when the exit event is posted.
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String str) {

        // Any other String posted on the bus is ignored by this page.
        if (str.equals(ExtraKeys.exitKey)) {

            finish();
        }
    }
}
