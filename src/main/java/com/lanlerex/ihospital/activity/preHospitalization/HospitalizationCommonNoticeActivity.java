/*
 * Shows a single screen titled 填录说明. initViews binds the title bar, the back button and one
 * TextView, then starts a ContentViewLoader with code 2005 to fill that TextView.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ContentViewLoader;

/**
 * 填录说明
 */

public class HospitalizationCommonNoticeActivity extends Activity{
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_common_notice);
        
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_content);
        contentView = (TextView) findViewById(R.id.tv_common_notice_content);
        titleView.setText("填录说明");
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the three-argument ContentViewLoader constructor, which passes no tab or title
        // view, unlike HospitalizationAttentionActivity.
        new ContentViewLoader(this,"2005",contentView).load();
    }
}
