/*
 * Lists the visit guide's rule groups. onCreate wires the back button and calls loadGroups, which
 * sends an empty parameter map to the rule group address through RetrofitManager. The reply is
 * mapped to GuideListEntity and handed to GuideParentAdapter, which renders the groups. The
 * loading indicator is shown before the request and hidden on both success and error.
 */
package com.lanlerex.ihospital.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.GuideParentAdapter;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.GuideListEntity;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 就诊指南：按分组列出规则（须知），点一条规则打开它的页面
 */
public class GuideActivity extends BaseActivity {

    private ListView guideList;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("就诊指南");
        guideList = (ListView) findViewById(R.id.lv_guide);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadGroups();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * 获取规则分组
     */
    private void loadGroups() {
        AppUtils.showLoading(this);
        // The group list takes no arguments, so the map stays empty.
        Map<String, String> params = new HashMap<>();
        RetrofitManager.getInstance().request(HomeApplications.ruleGroupListUrl, params, new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage(e.toString());
                // Hides the indicator before showing the toast, so a network failure does not
                // leave it spinning.
                AppUtils.hideLoading();
                ToastUtils.show("网络错误。");
            }

            @Override
            public void onNext(String response) {
                AppUtils.hideLoading();
                GuideListEntity entity = AppUtils.fromJson(response, GuideListEntity.class);
                // Only code "200" with non-null data fills the list. Any other parsed reply shows
                // its server message, and a reply that fails to parse (null entity) leaves the
                // list empty with no message.
                if (entity != null && "200".equals(entity.getCode()) && entity.getData() != null) {
                    guideList.setAdapter(new GuideParentAdapter(entity.getData(), GuideActivity.this));
                } else if (entity != null) {
                    ToastUtils.show(entity.getMsg());
                }
            }
        });
    }
}
