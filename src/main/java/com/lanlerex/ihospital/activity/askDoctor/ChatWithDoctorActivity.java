/*
 * Hosts an EaseChatFragment for one conversation, chosen by the chatType and userId intent extras.
 * For a group chat (chatType 2) it shows the doctor panel with names from the intent. It also
 * fetches the group from the server on a background thread and hands the group name and first
 * member to groupInfoHandler, which stores them in the local user store and shows the name as the
 * title. For a one-to-one chat the title comes from the doctor_name extra. In both cases a
 * nickname stored for userId overrides the title.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.HuanxinUserDbHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对话医生
 */
public class ChatWithDoctorActivity extends FragmentActivity implements EaseChatFragment.EaseChatFragmentHelper {
    private LinearLayout backLayout;
    private RelativeLayout groupInfoLayout;
    private TextView titleNameTv;
    private TextView doctorNameTv;
    private RelativeLayout doctorInfoLayout;
    private TextView hospitalNameTv;
    private HuanxinUserDbHelper chatHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_doctor);
        // Registered for exit events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doctorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initViews() {
        titleNameTv = (TextView) findViewById(R.id.tv_title_name);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        doctorNameTv = (TextView) findViewById(R.id.activity_chat_doctor_name);
        hospitalNameTv = (TextView) findViewById(R.id.activity_chat_doctor_hospital);
        groupInfoLayout = (RelativeLayout) findViewById(R.id.activity_chat_doctor_rell);
        doctorInfoLayout = (RelativeLayout) findViewById(R.id.activity_chat_doctor_rell);
        // Used by setupChatFragment to read the stored users for the title.
        chatHelper = new HuanxinUserDbHelper(this);
        setupChatFragment();
    }

    private void setupChatFragment() {
        EaseChatFragment chatFragment = new EaseChatFragment();
        chatFragment.setChatFragmentHelper(this);
        Bundle args = new Bundle();
        // getExtras() is used without a null check, so the starting intent must carry extras; both
        // callers shown put chatType and userId, with chatType 1.
        int chatType = getIntent().getExtras().getInt("chatType");
        final String userId = getIntent().getExtras().getString("userId");
        if (chatType == 2) {
            groupInfoLayout.setVisibility(View.VISIBLE);
            args.putInt("chatType", 2);
            // The server lookup runs off the main thread and reaches the UI only through
            // groupInfoHandler; nothing is sent if the group has no members or the call throws.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(userId);
                        if (group.getMembers().isEmpty()) {
                            return;
                        }
                        Message msg = groupInfoHandler.obtainMessage();
                        msg.what = 1;
                        String titleName = group.getGroupName();
                        // The first member id serves as the doctor name here and becomes the
                        // stored user's id in the handler.
                        String doctorName = group.getMembers().get(0);
                        List<String> detailList = new ArrayList<String>();
                        detailList.add(titleName);
                        detailList.add(doctorName);
                        msg.obj = detailList;
                        groupInfoHandler.sendMessage(msg);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            String doctorName = getIntent().getStringExtra("doctor_name");
            String hospitalName = getIntent().getStringExtra("hospital_name");
            doctorNameTv.setText(doctorName + "");
            hospitalNameTv.setText(hospitalName + "");
        } else if (chatType == 1) {
            String titleName = getIntent().getStringExtra("doctor_name");
            groupInfoLayout.setVisibility(View.GONE);
            titleNameTv.setText(titleName);
            args.putInt("chatType", 1);
        }
        // Any stored user whose username equals userId sets the title to its nickname, overriding
        // the title set above; with several matches the last one wins.
        List<EaseUser> userList = chatHelper.getUserList();
        if (userList != null) {
            for (EaseUser user : userList) {
                if (user.getUsername().equals(userId)) {
                    titleNameTv.setText(user.getNick());
                }
            }
        }
        // The fragment gets userId, and chatType when it was 1 or 2, through its arguments.
        args.putString("userId", userId);
        chatFragment.setArguments(args);
        // Added once per onCreate into the chat frame.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_chat_with_doctor_frameLayout, chatFragment).commit();
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * handleMessage runs there and may update views.
     */
    private Handler groupInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                chatHelper = new HuanxinUserDbHelper(ChatWithDoctorActivity.this);
                // details: [0] group name, [1] first member id
                List<String> details = (List<String>) msg.obj;
                // Stores the first member id with the group name as its second argument, then
                // titles the screen with the group name.
                chatHelper.saveUser(details.get(1), details.get(0), "2130903067");
                titleNameTv.setText("" + details.get(0));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Only the exit key is handled; it closes the chat.
        if (message.equals(ExtraKeys.exitKey)) {
            ChatWithDoctorActivity.this.finish();
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null sets no custom chat row provider.
        return null;
    }

    @Override
    public void onSetMessageAttributes(EMMessage emMessage) {
        // Only one-to-one messages get the cached user's name, sex and age as the attributes nick,
        // sex and age; group messages are left as they are.
        if(emMessage.getChatType().equals(EMMessage.ChatType.Chat)){
            String name = UserInfoCache.getInstance().getUserInfo(this).getName();
            String sex = UserInfoCache.getInstance().getUserInfo(this).getSex();
            String age = UserInfoCache.getInstance().getUserInfo(this).getAge();
            emMessage.setAttribute("nick", name);
            emMessage.setAttribute("sex", sex);
            emMessage.setAttribute("age", age);
        }
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String s) {

    }

    @Override
    public void onAvatarLongClick(String s) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage emMessage) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage emMessage) {

    }

    @Override
    public boolean onExtendMenuItemClick(int i, View view) {
        return false;
    }
}
