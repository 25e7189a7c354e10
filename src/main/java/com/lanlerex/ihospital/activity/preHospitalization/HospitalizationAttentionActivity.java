/*
 * Shows two tabs, 住院须知 and 温馨提示, each with its own content panel. A string extra under
 * HospitalizationPersonInformationActivity.extraKey picks the starting tab: "prompt" selects the
 * right tab, and any other non-empty value selects the left. Each panel's text is then loaded
 * through ContentViewLoader with its own code. Every tab switch first resets both tabs to gray
 * text on white, then highlights the chosen tab and swaps which panel is visible.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ContentViewLoader;

/**
 * 注意事项
 */
public class HospitalizationAttentionActivity extends Activity {

    //    标题栏的返回
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView leftTabView;
    private TextView rightTabView;
    private LinearLayout leftContentLayout;
    private LinearLayout rightContentLayout;
    private TextView noticeView;
    private TextView promptView;

    /**
     * Holds the tab selector from the Intent; when it is null or empty, tab styling and panel
     * visibility stay as the layout defines them.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_attention);
        findViews();
        initData();
        initListeners();
    }

    private void initData() {
        type = getIntent().getStringExtra(HospitalizationPersonInformationActivity.extraKey);
//        标记当前场景
        if (type != null && !"".equals(type)) {
            // HospitalizationPersonInformationActivity sends "prompt" from its prompt row and
            // "notice" from its notice row; "notice" lands in the else branch and opens the left
            // tab.
            if ("prompt".equals(type)) {
                // Clearing both tabs first ensures that only one tab ends up highlighted.
                resetTabs();
                rightTabView.setTextColor(getResources().getColor(R.color.themeBlue));
                rightTabView.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue_line));
                leftContentLayout.setVisibility(View.GONE);
                rightContentLayout.setVisibility(View.VISIBLE);
            } else {
                resetTabs();
                leftTabView.setTextColor(getResources().getColor(R.color.themeBlue));
                leftTabView.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue_line));
                leftContentLayout.setVisibility(View.VISIBLE);
                rightContentLayout.setVisibility(View.GONE);
            }
        }
//加载具体内容
        loadNotice("2003", noticeView, leftTabView);
        // Each loader gets the panel TextView to fill and its tab TextView. The left pair uses
        // 2003, and the right pair uses 2004.
        loadNotice("2004", promptView, rightTabView);
    }

    private void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_content);
        leftContentLayout = (LinearLayout) findViewById(R.id.ll_ha_left);
        rightContentLayout = (LinearLayout) findViewById(R.id.ll_ha_right);
        leftTabView = (TextView) findViewById(R.id.tv_switch_left);
        rightTabView = (TextView) findViewById(R.id.tv_switch_right);
        noticeView = (TextView) findViewById(R.id.tv_inhospital_notice);
        promptView = (TextView) findViewById(R.id.tv_inhospital_prompt);

        // The title and tab labels are set during findViews, so they are in place before initData
        // restyles the tabs.
        titleView.setText("注意事项");
        leftTabView.setText("住院须知");
        rightTabView.setText("温馨提示");


    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applies the same styling and visibility as the non-"prompt" branch of initData.
        leftTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabs();
                leftTabView.setTextColor(getResources().getColor(R.color.themeBlue));
                leftTabView.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue_line));
                leftContentLayout.setVisibility(View.VISIBLE);
                rightContentLayout.setVisibility(View.GONE);
            }
        });
        rightTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabs();
                rightTabView.setTextColor(getResources().getColor(R.color.themeBlue));
                rightTabView.setBackground(getResources().getDrawable(R.drawable.shape_bottom_blue_line));
                leftContentLayout.setVisibility(View.GONE);
                rightContentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Puts both tabs in the unselected look: gray text on a white background. Callers then give
     * one tab themeBlue text and the bottom blue line drawable.
     */
    private void resetTabs() {
        leftTabView.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
        rightTabView.setTextColor(getResources().getColor(R.color.gray_text_dark_light));
        leftTabView.setBackground(getResources().getDrawable(R.color.white));
        rightTabView.setBackground(getResources().getDrawable(R.color.white));
    }

    /**
     * Builds a new ContentViewLoader on every call and starts loading at once.
     */
    public void loadNotice(String code, TextView contentView, TextView title) {
        new ContentViewLoader(this, code, contentView, title).load();
    }
}
