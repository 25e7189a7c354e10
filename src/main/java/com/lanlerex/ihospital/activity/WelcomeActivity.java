/*
 * Splash screen: saves a fixed user record through HuanxinUserDbHelper, then after 2000 ms starts
 * NewMainActivity and finishes itself.
 */
package com.lanlerex.ihospital.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.util.HuanxinUserDbHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 项目的欢迎界面，最初进入的界面
 */

public class WelcomeActivity extends BaseActivity{

    public HuanxinUserDbHelper loginHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle("欢迎界面");
        loginHelper = new HuanxinUserDbHelper(this);
        // This runs on every launch, not only the first one.
        loginHelper.saveUser("admin", "晨光诊所", "2130903118");
        final Intent intent = new Intent(this, NewMainActivity.class);

        // java.util.Timer runs its task on its own background thread, not the main thread.
        final Timer timer=new Timer();
        TimerTask timerTask=new TimerTask(){

            @Override
            public void run() {
                WelcomeActivity.this.overridePendingTransition(R.anim.slide_out_from_left_frg, R.anim.slide_from_right_frg);
                startActivity(intent);
                finish();
            }

        };
        // The task runs once, 2000 ms after scheduling.
        timer.schedule(timerTask,2000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
