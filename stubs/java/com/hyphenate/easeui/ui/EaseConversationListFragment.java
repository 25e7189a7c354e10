// Stand-in for the chat UI kit (not served): lists the conversations in memory, one-to-one and
// group, the latest first (android.R.id.list); each row shows the avatar and nick name that the
// app's profile provider gives, and the last message.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationListItemClickListener itemClickListener;
    private BaseAdapter adapter;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(context, conversations.get(position));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        load();
        return listView;
    }

    /** Lists the conversations again. */
    public void refresh() {
        load();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void load() {
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.Chat));
        conversations.addAll(EMClient.getInstance().chatManager().getConversationsByType(EMConversation.EMConversationType.GroupChat));
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
    }

    private static long time(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    private View row(Context context, EMConversation conversation) {
        String id = conversation.conversationId();
        EaseUser user = EaseUI.getInstance().getUser(id);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
        String name = user != null && user.getNick() != null ? user.getNick()
                : group != null ? group.getGroupName() : id;

        LinearLayout row = new LinearLayout(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ImageView avatar = new ImageView(context);
        if (user != null && user.getAvatar() != null && user.getAvatar().matches("\\d+")) {
            avatar.setImageResource(Integer.parseInt(user.getAvatar()));
        }
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        row.addView(avatar, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        texts.addView(nameView);
        TextView messageView = new TextView(context);
        EMMessage last = conversation.getLastMessage();
        messageView.setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, context));
        texts.addView(messageView);
        row.addView(texts);
        return row;
    }
}
