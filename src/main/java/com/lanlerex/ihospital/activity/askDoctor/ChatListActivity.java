/*
 * Shows the user's chat conversations in an EaseConversationListFragment and opens the tapped one
 * in ChatWithDoctorActivity. initViews runs in onCreate and again on every onStart. Each run
 * checks the local one-to-one and group conversations to choose between the empty text and hiding
 * the hint, deletes the conversation with id "admin", and puts a new fragment in place. A
 * new_message event hides the hint and refreshes the current fragment; the exit key closes the
 * screen.
 */
package com.lanlerex.ihospital.activity.askDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListActivity extends FragmentActivity {
    private int pageIndex = 1;
    private TextView msgTextView;
    private LinearLayout loginHintLayout;
    public LinearLayout backLayout;
    private EaseConversationListFragment conversationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        // Registered before the views are built and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        initEmptyHook();
        bindBackButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start repeats initViews, so a new fragment replaces the previous one and is
        // refreshed.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        loginHintLayout = (LinearLayout) findViewById(R.id.frg_main_msg_is_login_ll);
        msgTextView = (TextView) findViewById(R.id.frg_main_msg_text);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        updateEmptyState();
        setupConversationList();
        conversationListFragment.refresh();
    }
    private void updateEmptyState() {
        // Both lists are read before loadAllConversations is called, so the empty check sees only
        // conversations already loaded at that moment.
        List<EMConversation> chatList = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat);
        List<EMConversation> groupList = EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat);
        EMClient.getInstance().chatManager().loadAllConversations();
        // With no conversations of either type the hint stays visible and shows the empty text;
        // otherwise the hint layout is hidden.
        if (chatList.size() == 0 && groupList.size() == 0) {
            msgTextView.setText("您还没有消息哦");
        } else {
            loginHintLayout.setVisibility(View.GONE);
        }
    }
    private void setupConversationList() {
        conversationListFragment = new EaseConversationListFragment();
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation emConversation) {
                openConversation(emConversation);
            }
        });
        // The admin conversation is deleted, together with its messages, each time the list is set
        // up; openConversation also ignores a tap on that id.
        EMClient.getInstance().chatManager().deleteConversation("admin", true);
        // replace swaps out the fragment left by an earlier initViews pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_main_msg_linearLayout, conversationListFragment).commit();
    }

    private void openConversation(EMConversation emConversation) {
        String userid = emConversation.conversationId();
        // Opens a one-to-one chat (chatType 1) keyed by the conversation id; the admin id opens
        // nothing.
        if (!userid.equals("admin")) {
            Intent intent = new Intent(this, ChatWithDoctorActivity.class);
            intent.putExtra("chatType", 1);
            intent.putExtra("userId", userid);
            startActivity(intent);
        }
    }

    private void initEmptyHook() {
    }

    private void bindBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatListActivity.this.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Hides the login hint and refreshes the fragment built in the most recent initViews pass.
        if (message.equals("new_message")) {
            loginHintLayout.setVisibility(View.GONE);
            conversationListFragment.refresh();
        } else if (message.equals(ExtraKeys.exitKey)) {
            ChatListActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
