/*
 * Fragment counterpart of BaseActivity: registers with EventBus in onCreate and unregisters in
 * onDestroy, and reports page start and end under pageTitle in onResume and onPause. Unlike the
 * activity base it inflates no layout and binds no views.
 */
package com.lanlerex.ihospital.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanlerex.ihospital.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    public String pageTitle;
    public Context activity ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The fragment is already attached when onCreate runs, so getActivity returns the host,
        // which is then used as the tracking context.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.trackPageStart(activity, pageTitle);
    }
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.trackPageEnd(activity, pageTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String str) {
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
