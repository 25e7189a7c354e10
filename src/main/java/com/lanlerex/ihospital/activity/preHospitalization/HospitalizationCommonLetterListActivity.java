/*
 * Shows a dictionary list beside an index SideBar, titled from the "title" Intent extra. onCreate
 * binds the views and the back button, then a DictionaryDialogHelper loads dictionaryCodeMs006
 * into the ListView together with the side bar. onResume hands the side bar the tv_dialog TextView
 * each time the screen comes to the foreground.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.DictionaryDialogHelper;
import com.lanlerex.ihospital.view.SideBar;

/**
 * 字母排序下的常用词列表
 */
public class HospitalizationCommonLetterListActivity extends Activity {

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView dialogView;
    private SideBar sideBar;
    private ListView listView;
    private DictionaryDialogHelper dictionaryHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_common_letter_list);
        findViews();
        initListeners();

        // The helper is created after findViews because loadDictionaryList needs the bound
        // listView and sideBar.
        dictionaryHelper = new DictionaryDialogHelper(this);

        dictionaryHelper.loadDictionaryList(DictionaryDialogHelper.dictionaryCodeMs006, listView, sideBar);
    }

    private void findViews() {
        dialogView = (TextView) findViewById(R.id.tv_dialog);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        listView = (ListView) findViewById(R.id.lv_hospitalization_common);
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_content);
        titleView.setText(getIntent().getStringExtra("title"));
    }

    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every later resume, so the side bar has dialogView before the
        // user can touch it.
        sideBar.setTextView(dialogView);
    }
}
