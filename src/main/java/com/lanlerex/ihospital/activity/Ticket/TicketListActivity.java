/*
 * Shows the user's e-ticket reservations page by page in a pull-to-refresh XListView and opens
 * QrCodeActivity for a tapped entry. onCreate and pull-to-refresh request page 1 in replace mode,
 * while pull-up asks for the next page in append mode; every request is built from the cached user
 * id and pageNum and sent through HospitalApi. The reply string is parsed by RecordParser, and
 * handleResponse either installs a new adapter or extends the shared items list according to
 * loadMode. pageNum, totalPages and loadMode are shared by the gesture handlers and the reply
 * callbacks, and an exit event on EventBus finishes the screen.
 */
package com.lanlerex.ihospital.activity.Ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.QrCodeActivity;
import com.lanlerex.ihospital.adapter.TicketAdapter;
import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.JsonWrapper;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.model.ReservationList;
import com.lanlerex.ihospital.model.ReservationList_item;
import com.lanlerex.ihospital.parser.RecordParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.widget.PercentLinearLayout;
import com.lanlerex.ihospital.widget.xListView.XListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketListActivity extends Activity implements XListView.OnXListViewListener
{

    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titleBarLayout;

    private List<ReservationList_item> items;
    private TicketAdapter adapter;

    private View backView;
    private View ticketView;
    private TextView titleText;
    private TextView symbolText;

    private LinearLayout backLayout;
    private LoadingDialogHelper loadingDialog;

    private XListView listView;

    private String userId;

    /**
     * Rebuilt by buildRequest before every send, so it carries the current pageNum.
     */
    private RequestParams request;

    private int pageNum = 1;   //当前页
    private int totalPages = 0;  //总页数
    private int loadMode = 0;   //0表示刷新  1表示加载

    /**
     * Raw body of the latest reply, written by the success callback and read by handleResponse.
     */
    private String responseJson = "";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        EventBus.getDefault().register(this);
        initViews();

        // initData creates and shows the loading dialog before the first request, since both reply
        // callbacks dismiss it.
        initData();
        initTitle();

        buildRequest();
        sendRequest(request);

    }


    private void initViews()
    {
        /* 总布局框架*/
        contentLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout_main_ticket_contentLayout);

        backView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);

        contentLayout.addView(backView);
        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);

        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        symbolText = (TextView) findViewById(R.id.titlebar_symboltext);
        backLayout = (LinearLayout) backView.findViewById(R.id.back_layout);
        ticketView = LayoutInflater.from(this).inflate(R.layout.componentview_main_tiket, null);
        titleBarLayout.addView(ticketView);
        listView = (XListView) findViewById(R.id.lv_component_main_ticket);
        // Pull gestures on the list call back into onRefresh and onLoadMore below.
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
    }

    private void initData()
    {
        loadingDialog = new LoadingDialogHelper(this);
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        request = new RequestParams();
    }

    private void initTitle()
    {
        symbolText.setVisibility(View.INVISIBLE);
        titleText.setText("电子票号");
        backLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                finish();
            }
        });
    }


    private void buildRequest()
    {
        // The user id is reread from the cache on each build, and the page goes out as text, e.g.
        // "2" after one load-more.
        userId = UserInfoCache.getInstance().getUserInfo(this).getUser_id();
        request = new RequestParams();
        request.put("uid", userId);
        request.put("page", "" + pageNum);

    }

    @Override
    public void onRefresh()
    {
        loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
        // Refresh restarts at page 1 in replace mode, so handleResponse rebuilds the adapter
        // rather than appending.
        pageNum = 1;
        loadMode = 0;
        buildRequest();
        sendRequest(request);

    }

    @Override
    public void onLoadMore()
    {
        // The page is incremented before the check, e.g. with totalPages 3 and pageNum 3 it
        // becomes 4, fails the check and drops back to 3.
        pageNum++;
        loadMode = 1;
        // When the new page number exceeds totalPages from the last response, no request is sent
        // and the dialog is not shown.
        if (pageNum > totalPages)
        {
            pageNum--;
            listView.stopLoadMore();
            Toast.makeText(this, "当前已是最后一条数据！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            loadingDialog.show(HomeApplications.loadingDialogWidth, HomeApplications.loadingDialogHeight);
            buildRequest();
            sendRequest(request);
        }
    }

    public void sendRequest(RequestParams request)
    {
        // Both callbacks read loadMode and pageNum when the reply arrives, not when the request
        // was sent.
        HospitalApi.getReservationList(request, new ResultCallback()
        {
            @Override
            public void onResult(Object response)
            {
                responseJson = (String) response;
                handleResponse();
            }
        }, new ErrorListener()
        {

            @Override
            public void onError(JsonWrapper e)
            {
                // A failed load-more undoes its increment so the next pull asks for the same page
                // again; a failed refresh leaves pageNum at 1.
                if (loadMode == 1)
                {
                    pageNum--;
                }
                // Both list indicators are stopped whichever mode was active, and the dialog shown
                // before sending is closed.
                listView.stopRefresh();
                listView.stopLoadMore();
                loadingDialog.dismiss();
            }
        });

    }

    private void handleResponse()
    {
        final ReservationList reservationList = new RecordParser().parse(responseJson);
        // Only a non-null parse result updates the list, the click listener and the dialog.
        if (reservationList != null)
        {
            if (loadMode == 0)
            {
                // The count is parsed. A non-numeric value throws
                // NumberFormatException.
                totalPages = Integer.parseInt(reservationList.getPage_info().getCount());
                // Replace mode swaps in the reply's list and a new adapter, dropping any pages
                // appended before.
                items = reservationList.getItems();
                adapter = new TicketAdapter(this, items);
                listView.setAdapter(adapter);
                listView.stopRefresh();

            }
            else if (loadMode == 1)
            {
                // totalPages is updated from every reply, so onLoadMore checks against the newest
                // count.
                totalPages = Integer.parseInt(reservationList.getPage_info().getCount());
                // Append mode relies on items and adapter from an earlier refresh reply; new
                // entries are added to items and the adapter is told to redraw.
                items.addAll(reservationList.getItems());
                adapter.notifyDataSetChanged();
                listView.stopLoadMore();
            }


            // Reset after every parsed response. position counts the list's header row.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Intent intent = new Intent(TicketListActivity.this, QrCodeActivity.class);
                    // position minus one skips the header row, e.g. tapping the first ticket gives
                    // position 1 and reads items.get(0); the QR screen receives its search code.
                    intent.putExtra("guahaoNumber",items.get(position - 1).getSearchCode());
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }
            });

            loadingDialog.dismiss();
        }
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(final String message)
    {
        // Only a string equal to the exit key finishes the screen; other posted strings are
        // ignored.
        if (message.equals(ExtraKeys.exitKey))
        {
            finish();
        }
    }

}
