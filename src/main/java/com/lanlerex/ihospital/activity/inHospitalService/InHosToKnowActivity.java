/*
 * Shows a static information layout with a back button. It registers on the default EventBus in
 * onCreate so that posting exitKey closes it, and it unregisters in onDestroy.
 */
package com.lanlerex.ihospital.activity.inHospitalService;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InHosToKnowActivity extends Activity {

    public LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_hos_to_know);
        EventBus.getDefault().register(this);
        initViews();
        setUpBackButton();
    }

    private void setUpBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InHosToKnowActivity.this.finish();
            }
        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every String posted to the default bus; any value other than
     * exitKey is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message) {
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
