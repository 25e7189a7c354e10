/*
 * Shows one of two static hospital pages under a back-button title bar, chosen by the int extra
 * "type": 0 attaches the contact layout and 1 the introduction layout. The screen closes on a back
 * tap or when the exit key is posted on EventBus.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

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

public class HospitalIntroductionActivity extends Activity
{
    private PercentLinearLayout contentLayout;
    private View introductionView;
    private View contactView;
    private View titleBarView;
    private PercentLinearLayout titleBarLayout;

    /*
    * titleBar内部控件
    * */
    private LinearLayout backLayout;
    private TextView titleText;
    private TextView symbolText;

    private View centerView;
    /**
     * Read once from the intent in initContent.
     */
    private int pageType; //0-->联系我们 1-->医院介绍

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_introduction);
        // Paired with unregister in onDestroy so the bus drops this activity once it is destroyed.
        EventBus.getDefault().register(this);

        initViews();
        initContent();
    }

    private void initViews()
    {
        contentLayout = (PercentLinearLayout) findViewById(R.id.layout_HospiatlIntroduction_Main);
        introductionView = LayoutInflater.from(this).inflate(R.layout.componentview_hospital_center_introduction,null);
        contactView = LayoutInflater.from(this).inflate(R.layout.componentview_hospital_center_contact,null);
        titleBarView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        centerView = LayoutInflater.from(this).inflate(R.layout.componentview_hospital_center,null);
        contentLayout.addView(titleBarView);
        // Found on the whole window because the title bar was added to contentLayout just above;
        // the chosen page is added into it.
        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        symbolText = (TextView) findViewById(R.id.titlebar_symboltext);
        symbolText.setVisibility(View.INVISIBLE);
    }

    private void initContent()
    {
        // A bundle without "type" gives 0, the contact page; any value other than 0 or 1 adds no
        // page and leaves the title text unchanged.
        pageType = getIntent().getExtras().getInt("type");
        switch (pageType)
        {
            case 0:
            {
                titleText.setText("联系我们");
                titleBarLayout.addView(contactView);
            }
            break;

            case 1:
            {
                titleText.setText("医院介绍");
                titleBarLayout.addView(introductionView);
            }
            break;
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {

        // Only the exit key closes this screen; other posted strings are ignored.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
