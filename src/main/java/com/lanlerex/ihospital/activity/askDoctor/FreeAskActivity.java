/*
 * Shows group questions from the server and offers three ways to get help: a chat with an online
 * doctor, a chat with customer service, and the AskOnlineActivity doctor list. The questions are
 * fetched once on creation into questionList, which the CustomServiceAdapter shares, so refilling
 * it and calling notifyDataSetChanged updates the ListView. The doctor and service tabs each ask
 * the server for an account, store it locally under a labelled name, and open
 * ChatWithDoctorActivity as a one-to-one chat with that account. EventBus events mark the message
 * button or close the screen.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.customService.CustomServiceDetailsActivity;
import com.lanlerex.ihospital.adapter.CustomServiceAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.GroupQuestionResultBean;
import com.lanlerex.ihospital.model.QuestionOnlineResultBean;
import com.lanlerex.ihospital.util.HuanxinUserDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线咨询，群组问答
 *
 */
public class FreeAskActivity extends AppCompatActivity {
    private TextView doctorTab, serviceTab;
    public LinearLayout backLayout;
    public TextView messageTv;
    public LinearLayout onlineLayout;
    public ListView listView;
    public TextView titleTv;
    public CustomServiceAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place, never reassigned.
     */
    private List<GroupQuestionResultBean.DataBean> questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ask);
        // Registered before the first request and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // initViews must run first, because bindListeners and loadGroupQuestions use the adapter
        // and views it creates.
        initViews();
        bindListeners();
        loadGroupQuestions();
    }
    private void loadGroupQuestions() {
        HospitalApi.getGroupQuestion(new ResultCallback() {
            @Override
            public void onResult(Object t) {
                // Here the callback value is cast straight to GroupQuestionResultBean, whereas
                // AskOnlineActivity's callback receives a JSON string.
                GroupQuestionResultBean resultBean=(GroupQuestionResultBean)t;
                // Only a code of "200" with non-null data replaces the list; any other response
                // leaves it as it was, and the error listener does nothing.
                if(resultBean.getCode().equals("200") && resultBean.getData()!=null){
                    questionList.clear();
                    questionList.addAll(resultBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
            }
        });
        // Runs just after the request is started, before any result arrives.
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        adapter.setMoreClickListener(new CustomServiceAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                // Sends the tapped row's position, not its question data, to the details screen.
                Intent intent=new Intent(FreeAskActivity.this, CustomServiceDetailsActivity.class);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        serviceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openServiceChat();
            }
        });
        doctorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDoctorChat();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeAskActivity.this.finish();
            }
        });
        onlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FreeAskActivity.this, AskOnlineActivity.class));
            }
        });
        // Sets the title and the message button's listener; the setVisibility(GONE) call below
        // leaves the button hidden.
        titleTv.setText("在线小帮手");
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageTv.setSelected(false);
                Intent intent = new Intent(FreeAskActivity.this, ChatListActivity.class);
                startActivity(intent);
            }
        });
        messageTv.setVisibility(View.GONE);
    }
    private void openDoctorChat() {
        // A failed request shows a busy toast; a response without code "200" or without data is
        // dropped without a message.
        HospitalApi.getOnlineDoctor(new ResultCallback() {
            @Override
            public void onResult(Object t) {
                QuestionOnlineResultBean resultBean=(QuestionOnlineResultBean)t;
                if(resultBean.getCode().equals("200") && resultBean.getData()!=null){
                    startChat(resultBean,"doctor");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                Toast.makeText(FreeAskActivity.this,"客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openServiceChat() {
        HospitalApi.getCustomerService(new ResultCallback() {
            @Override
            public void onResult(Object t) {
                QuestionOnlineResultBean resultBean=(QuestionOnlineResultBean)t;
                if(resultBean.getCode().equals("200") && resultBean.getData()!=null){
                    startChat(resultBean,"service");
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper error) {
                Toast.makeText(FreeAskActivity.this,"客服繁忙", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void startChat(QuestionOnlineResultBean resultBean,String type){
        // type picks the label prefix and the fixed numeric value passed to saveUser; any other
        // type stores nothing but still opens the chat.
        if(type.equals("doctor")){
            HuanxinUserDbHelper chatHelper = new HuanxinUserDbHelper(this);
            // The account is stored as the user id and is also the chat target, so
            // ChatWithDoctorActivity's stored-user lookup titles the chat with this labelled name.
            chatHelper.saveUser(resultBean.getData().getAccount(),"药师:"+resultBean.getData().getName(), "2130903064");
        }else if(type.equals("service")){
            HuanxinUserDbHelper chatHelper = new HuanxinUserDbHelper(this);
            chatHelper.saveUser(resultBean.getData().getAccount(),"客服:"+resultBean.getData().getName(), "2130903115");
        }
        Intent intent = new Intent(this, ChatWithDoctorActivity.class);
        // chatType 1 makes the chat screen treat the conversation as one-to-one.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", resultBean.getData().getAccount());
        startActivity(intent);
    }
    private void initViews() {
        questionList=new ArrayList<>();
        listView = (ListView) findViewById(R.id.activity_free_ask_lv);
        onlineLayout = (LinearLayout) findViewById(R.id.activity_free_ask_online_ll);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleTv = (TextView) findViewById(R.id.title_bar_content_tv);
        adapter=new CustomServiceAdapter(this,questionList);
        listView.setAdapter(adapter);
        doctorTab = (TextView) findViewById(R.id.activity_free_ask_doctor_tv);
        serviceTab = (TextView) findViewById(R.id.activity_free_ask_service_tv);
        messageTv = (TextView) findViewById(R.id.title_bar_cancle);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // new_message selects the message button; clicking the button clears the mark.
        if (message.equals("new_message")) {
            messageTv.setSelected(true);
        } else if (message.equals(ExtraKeys.exitKey)) {
            FreeAskActivity.this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
