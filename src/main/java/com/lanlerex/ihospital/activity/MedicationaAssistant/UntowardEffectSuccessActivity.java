/*
 * Shows the success result of an adverse-reaction report with the title "不良反应", and closes either
 * on the back button or when an EventBus message equal to ExtraKeys.exitKey arrives.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不良反应提交成功页面
 */
public class UntowardEffectSuccessActivity extends Activity {
    private LinearLayout backLayout;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_untoward_effect_success);
        // Registering here and unregistering in onDestroy keeps delivery limited to screens that
        // are still alive.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleTv = (TextView) findViewById(R.id.title_bar_content_tv);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText("不良反应");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        // Other String events are ignored, and only the exit key closes this page.
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

}
