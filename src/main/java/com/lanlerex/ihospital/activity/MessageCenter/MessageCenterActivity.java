/*
 * Shows the signed-in user's messages in a list with pull-to-refresh and load-more, fetched page
 * by page from the server, and opens a detail screen for the tapped message. onCreate builds the
 * views and requests the first page. onRefresh resets the page counter and the shared messages
 * list before requesting again, and onLoadMore requests whatever page the counter holds. Each
 * response is parsed and appended to messages, and the adapter shows that list. The counter
 * advances only when a page comes back non-empty, so an empty page is asked for again on the next
 * load-more.
 */
package com.lanlerex.ihospital.activity.MessageCenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.adapter.MessageCenterAdapter;
import com.lanlerex.ihospital.parser.MessageParser;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.model.MessageGuaHaoData;
import com.lanlerex.ihospital.widget.xListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 消息中心[主页]
 * description：消息中心，展示所有的消息列表
 */
public class MessageCenterActivity extends FragmentActivity implements XListView.OnXListViewListener {

    private XListView listView;
    private MessageCenterAdapter adapter;
    private List<Object> messages;
    private int page = 1;//页数

    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initViews();
        initListView();
        initBackButton();
        AppUtils.showLoading(this);
        loadMessages();

    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.lv_actMesCenter_news);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
    }

    private void initBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // messages is created here rather than in initListView. The click listener attached there
        // only reads it once the user taps, and loadMessages in onCreate runs after this line.
        messages = new ArrayList<Object>();

    }

    private void initListView() {
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setXListViewListener(MessageCenterActivity.this);
        listView.setDivider(null);
        listView.setDrawSelectorOnTop(false);
        //允许刷新和加载更多
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // List position 1 maps to messages index 0. The message is marked read locally before
            // opening the detail screen, and the notify call redraws its row.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MessageGuaHaoData) messages.get(position - 1)).setIsRead("true");
                Intent intent = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
                intent.putExtra("MessageContent", ((MessageGuaHaoData) messages.get(position - 1)).getMessageContent());
                intent.putExtra("message_id", ((MessageGuaHaoData) messages.get(position - 1)).getMessage_id());
                intent.putExtra("title", ((MessageGuaHaoData) messages.get(position - 1)).getTitle());
                // The whole message object is passed as "data", and MessageDetailActivity reads it
                // back with getParcelableExtra.
                intent.putExtra("data", (MessageGuaHaoData) messages.get(position - 1));
                startActivity(intent);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 with an empty list, and notifying the adapter makes the old
        // rows disappear at once. If adapter is still null, nothing has been shown yet.
        page = 1;
        messages.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        loadMessages();
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
        // The page number sent is the next one not yet loaded: after two non-empty responses, page
        // is 3.
        params.put("page", String.valueOf(page));

        RetrofitManager.getInstance().request(HomeApplications.messageListUrl, params, new Observer()
        {
            @Override
            public void onCompleted()
            {
            }
            @Override
            public void onError(Throwable e)
            {
                Logger.logMessage(e.toString());
                // On failure, both pull indicators and the loading dialog are cleared so the list
                // can be used again. page is unchanged, so a retry asks for the same page.
                stopLoading();
                AppUtils.hideLoading();
                ToastUtils.show("网络错误。");
            }
            @Override
            public void onNext(Object o)
            {
                handleResponse((String)o);
            }

            public void handleResponse(String json)
            {
                try
                {
                    // The loading UI is stopped before parsing, so it still ends when parsing
                    // throws and the catch only prints the error.
                    AppUtils.hideLoading();
                    stopLoading();
                    ArrayList<Object> tempArray = new MessageParser().parseMessages(json);
                    Logger.logMessage(json);
                    // An empty page means nothing more to load, and page is deliberately not
                    // incremented.
                    if (tempArray.size() == 0)
                    {
                        ToastUtils.show("已经是最后一页了。");
                    }
                    else
                    {
                        page++;
                        messages.addAll(tempArray);
                        // The adapter is created on the first non-empty page and holds the same
                        // messages list. Later pages only need addAll and a notify.
                        if (adapter == null)
                        {
                            adapter = new MessageCenterAdapter(messages, MessageCenterActivity.this);
                            listView.setAdapter(adapter);
                        }
                        else
                        {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both indicators are stopped whichever gesture started the load, so one helper serves refresh
     * and load-more alike.
     */
    public void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
