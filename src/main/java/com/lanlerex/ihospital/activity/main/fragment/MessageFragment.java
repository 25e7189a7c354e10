/*
 * Shows the user's messages with pull-to-refresh and load-more, fetching them page by page from
 * messageListUrl with the cached user id. onCreateView binds the list, configures it, creates the
 * empty messages list and loads the first page. onRefresh and onLoadMore both call loadMessages,
 * whose callback appends each non-empty page to messages and advances currentPage. The adapter is
 * created lazily over that same list, so later pages only need notifyDataSetChanged. Tapping a row
 * marks it read and opens its detail screen.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseFragment;
import com.lanlerex.ihospital.activity.MessageCenter.MessageDetailActivity;
import com.lanlerex.ihospital.adapter.MessageCenterAdapter;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.MessageGuaHaoData;
import com.lanlerex.ihospital.parser.MessageParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.widget.xListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 消息中心页面
 * 主要的功能包括列表的显示、下拉刷新和上拉加载
 */
public class MessageFragment extends BaseFragment implements XListView.OnXListViewListener{

    /**
     * The backing list is shared with the adapter; the click handler casts its rows to
     * MessageGuaHaoData.
     */
    private List<Object> messages;
    private MessageCenterAdapter messageAdapter;
    private XListView pull_listView;
    /**
     * The next page to request. It advances only after a non-empty page arrives, so after an empty
     * page a load-more asks for the same page again.
     */
    private int currentPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(activity).inflate(R.layout.message_fragment_layout, null);
        bindViews(view);
        // bindViews has to come first because initListView configures pull_listView. messages can
        // be created afterwards because only the click listener reads it.
        initListView();
        initMessages();
        loadMessages();
        return view;
    }

    private void bindViews(View view) {
        pull_listView = (XListView) view.findViewById(R.id.lv_actMesCenter_news);
    }

    private void initMessages() {
        messages = new ArrayList<>();
    }

    private void initListView() {
        pull_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pull_listView.setXListViewListener(this);
        pull_listView.setDivider(null);
        pull_listView.setDrawSelectorOnTop(false);
        pull_listView.setPullRefreshEnable(true);
        pull_listView.setPullLoadEnable(true);
        pull_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MessageGuaHaoData) messages.get(position-1)).setIsRead("true");
                Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                intent.putExtra("MessageContent", ((MessageGuaHaoData) messages.get(position-1)).getMessageContent());
                intent.putExtra("message_id", ((MessageGuaHaoData) messages.get(position-1)).getMessage_id());
                intent.putExtra("title", ((MessageGuaHaoData) messages.get(position-1)).getTitle());
                intent.putExtra("data", ((MessageGuaHaoData) messages.get(position-1)));
                startActivity(intent);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the shared list first, notifying the adapter if it exists,
        // so old rows disappear before the reload.
        currentPage = 1;
        messages.clear();
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        loadMessages();
    }

    private void loadMessages() {
        // The loading indicator shown here is hidden on both the error path and the success path.
        AppUtils.showLoading(activity);

        Map<String, String> params = new HashMap<String, String>();
        // Needs a cached user info object; its user id and the current page are sent as request
        // parameters.
        params.put("uid", UserInfoCache.getInstance().getUserInfo(getActivity()).getUser_id());
        params.put("page", String.valueOf(currentPage));
        RetrofitManager.getInstance().request(HomeApplications.messageListUrl, params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.hideLoading();
                Logger.logMessage(e.toString());
                // Ends the refresh and load-more indicators even when the request fails.
                stopLoading();
                ToastUtils.show("网络错误。");
            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                AppUtils.hideLoading();
                try {
                    // The indicators stop before parsing, so they end even if parsing throws.
                    stopLoading();

                    MessageParser parser = new MessageParser();
                    ArrayList<Object> temps = parser.parseMessages(response);
                    Logger.logMessage(response);
                    // An empty page shows a last-page toast and leaves both currentPage and the
                    // list unchanged.
                    if (temps.size() == 0) {
                        ToastUtils.show("已经是最后一页了。");
                    } else {
                        currentPage += 1;
                        messages.addAll(temps);
                        // The adapter is created on the first non-empty page over the same
                        // messages list, so each later page only needs a notify.
                        if (messageAdapter == null) {
                            messageAdapter = new MessageCenterAdapter(messages, getActivity());
                            pull_listView.setAdapter(messageAdapter);
                        } else {
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stopLoading() {
        pull_listView.stopLoadMore();
        pull_listView.stopRefresh();
    }
}
