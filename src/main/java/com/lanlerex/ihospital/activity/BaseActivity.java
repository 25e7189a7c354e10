/*
 * Base for every activity: onCreate inflates the layout from getLayoutId, registers with EventBus,
 * binds views with ButterKnife and keeps itself as a Context, and onDestroy undoes the
 * registration and the binding. onResume and onPause report page start and end under pageTitle, so
 * a subclass must call setPageTitle before its first onResume for the page to be named.
 */
package com.lanlerex.ihospital.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlerex.ihospital.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity的基类
 *
 */

public abstract class BaseActivity extends AppCompatActivity {

    public Unbinder unbinder;
    public Context activity;

    public String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks views up in it.
        setContentView(getLayoutId());
        // EventBus rejects a class with no @Subscribe method; the empty event(String) below gives
        // every subclass one, so this registration succeeds.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        activity = this;
    }

    //获取布局ID
    public abstract int getLayoutId();

    //处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String str) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackPageStart(this, pageTitle);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The Unbinder from onCreate is released here; calling unbind a second time would throw.
        unbinder.unbind();
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPageEnd(this, pageTitle);

    }

    /**
     * 用来页面统计
     *
     * @param pageTitle pageTitle 页面的主题名称
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

}
