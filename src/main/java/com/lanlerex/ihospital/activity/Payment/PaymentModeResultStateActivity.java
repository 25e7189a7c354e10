/*
 * Shows the payment result screen, whose only control, the back image, closes it. It registers on
 * the default EventBus in onCreate and unregisters in onDestroy, so while it is alive it closes
 * itself when the shared exit key string is posted.
 */
package com.lanlerex.ihospital.activity.Payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//缴费状态
public class PaymentModeResultStateActivity extends Activity {
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode_result_state);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.payment_mode_result_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public void helloEventBus(String s) {
        if (s.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }

}
