/*
 * Shows a payment-failure screen whose title-bar back button closes it. It registers with the
 * default EventBus in onCreate and unregisters in onDestroy. While registered, a String posted on
 * the bus that equals ExtraKeys.exitKey finishes the screen on the main thread.
 */
package com.lanlerex.ihospital.activity.payResult;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayErrorActivity extends AppCompatActivity {

    public RelativeLayout backLayout;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_error);
        // Registering here means an exit message posted while this screen exists will reach it;
        // the unregister in onDestroy stops the bus from holding the finished activity.
        EventBus.getDefault().register(this);// 注册EventBus
        // findViews must run before initTitleBar, which sets a listener and text on the views
        // found here.
        findViews();
        initTitleBar();
        initData();
    }

    private void initData() {
    }

    private void initTitleBar() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置标题
        titleView.setText("预缴纳金额");
    }

    private void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.title_bar_back_rl);
        titleView = (TextView) findViewById(R.id.title_bar_content_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted to the default bus. Only the exit key closes the screen; any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

}
