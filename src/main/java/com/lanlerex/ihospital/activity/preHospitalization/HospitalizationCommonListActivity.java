/*
 * Shows dictionary entries in a RecyclerView through DictionaryDialogHelper.loadDictionaryGrid.
 * The dictionary code comes from the "common_type_code" extra. The "common_type" extra is passed
 * as the grid's title argument, while the title bar reads a separate "title" extra.
 */
package com.lanlerex.ihospital.activity.preHospitalization;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.DictionaryDialogHelper;

/**
 * 常用列表
 */
public class HospitalizationCommonListActivity extends Activity {
    private RelativeLayout backLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private DictionaryDialogHelper dictionaryHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalization_common_list);
        findViews();
        initListeners();

        dictionaryHelper = new DictionaryDialogHelper(this);
        // This title is only for loadDictionaryGrid; the title-bar text was already set from
        // "title" in findViews.
        String title = getIntent().getStringExtra("common_type");
        String code = getIntent().getStringExtra("common_type_code");
        // The code is passed as read; if the extra is absent, the helper receives null.
        dictionaryHelper.loadDictionaryGrid(code, recyclerView, title);
    }

    private void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bar_back);
        titleView = (TextView) findViewById(R.id.tv_title_bar_content);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hcl_common_list);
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
}
