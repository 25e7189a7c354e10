/*
 * Opens the ticket detail screen: it sets the layout, adds an inflated back-button title bar to
 * the content area and looks up the title bar views. While the activity is alive it is registered
 * with the default EventBus, and a String event equal to ExtraKeys.exitKey finishes it on the main
 * thread.
 */
package com.lanlerex.ihospital.activity.Ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.widget.PercentLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketDetailActivity extends Activity
{

    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titleBarLayout;
    private View backView;

    private TextView titleText;
    private TextView symbolText;


    private LinearLayout backLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        // Registered before the views exist so an exit event can close the screen at any point;
        // onDestroy unregisters so the bus stops holding the finished activity.
        EventBus.getDefault().register(this);
        initViews();

        initData();
        initListeners();
    }


    private void initViews()
    {
        /* 总布局框架*/
        contentLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout_ticket_detail_contentLayout);
        backView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back, null);
        contentLayout.addView(backView);

        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        symbolText = (TextView) findViewById(R.id.titlebar_symboltext);
        // back_layout is searched inside the inflated title bar, not the activity's own layout.
        backLayout = (LinearLayout) backView.findViewById(R.id.back_layout);



    }

    private void initData()
    {

    }

    private void initListeners()
    {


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
        // Only a string equal to the exit key finishes the screen; any other posted string is
        // ignored.
        if (message.equals(ExtraKeys.exitKey))
        {
            finish();
        }
    }
}
