/*
 * Shows a paged list of the user's reservation entries, loaded from the
 * "/users/reservation/satislist" endpoint, with pull-to-refresh and load-more. Each resume
 * triggers onRefresh, which resets the page counters and clears satisfyItems before loadData
 * requests page 1. A successful response appends its items, moves currentPage forward and replaces
 * totalPages, then switches between the list and the no-data text. onLoadMore requests the next
 * page only while currentPage has not passed totalPages. The adapter wraps satisfyItems itself, so
 * it is built on the first successful response and after that only notified.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseFragment;
import com.lanlerex.ihospital.activity.main.adapter.SatisfyListAdapter;
import com.lanlerex.ihospital.activity.main.bean.SatisfyListBean;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.ToastUtils;
import com.lanlerex.ihospital.model.ReservationList_item;
import com.lanlerex.ihospital.widget.xListView.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class SatisfyFragment extends BaseFragment implements XListView.OnXListViewListener {

    @BindView(R.id.satisfy_list)
    XListView xListView;
    @BindView(R.id.no_data)
    TextView noData;
    Unbinder unbinder;

    private int currentPage = 1;
    /**
     * totalPages limits load-more. Each successful response replaces it with the count that
     * response reports.
     */
    private int totalPages = 1;
    private SatisfyListAdapter adapter = null;
    private List<ReservationList_item> satisfyItems;
    private boolean firstLoad = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.satisfy_fragment_layout, null);
        // Binding has to come before initListView, which configures the bound xListView.
        unbinder = ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always reloads from page 1 and drops
        // any pages loaded earlier.
        onRefresh();
    }

    private void initListView() {
        xListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        xListView.setXListViewListener(this);
        xListView.setDivider(null);
        xListView.setDrawSelectorOnTop(false);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // A fresh list and a null adapter on each view creation make addItems build a new adapter
        // for the new XListView, instead of notifying one attached to a destroyed view.
        satisfyItems = new ArrayList<>();
        adapter = null;
    }

    private void loadData() {
        AppUtils.showLoading(activity);
        final Map<String, String> params = new HashMap<>();
        params.put("uid", UserInfoCache.getInstance().getUserInfo(getActivity()).getUser_id());
        // Pages are 1-based; currentPage is advanced only after a successful response.
        params.put("page", String.valueOf(currentPage));
        String requestUrl = HomeApplications.currentApiUrl + "/users/reservation/satislist";
        RetrofitManager.getInstance().request(requestUrl, params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the page counters stay as they are, so a later load-more asks for the
                // same page again. The null check covers a response that arrives after
                // onDestroyView, when unbinding has cleared noData.
                stopRefresh();
                AppUtils.hideLoading();
                if (noData != null) {
                    updateEmptyView();
                }
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes RetrofitManager emits the raw response body as a String.
                handleResponse((String)o);
            }

            private void handleResponse(String response){
                Logger.logMessage("SatisfyFragment:"+response);
                // Indicators are cleared before parsing, so they stop even if parsing throws.
                AppUtils.hideLoading();
                stopRefresh();
                try {
                    SatisfyListBean satisfyListBean = AppUtils.fromJson(response, SatisfyListBean.class);
                    // Only code "200" appends items and moves the pages forward. Any other code
                    // leaves them unchanged but still updates the empty view.
                    if (satisfyListBean != null && "200".equals(satisfyListBean.getCode())) {
                        if (firstLoad) {
                            firstLoad = false;

                        }
                        addItems(satisfyListBean);
                        // count is the number of pages: with 3, load-more fetches pages 2 and 3,
                        // then stops.
                        currentPage += 1;
                        // If data or page_info is missing, the exception is caught below and
                        // updateEmptyView is skipped for this response.
                        totalPages = satisfyListBean.getData().getPage_info().getCount();
                    }
                    updateEmptyView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void addItems(SatisfyListBean satisfyListBean) {
        try {
            // The items are appended to the list the adapter already holds, so
            // notifyDataSetChanged is enough. A null items list throws here and is only logged,
            // which leaves the list as it was.
            satisfyItems.addAll(satisfyListBean.getData().getItems());
            if (adapter == null) {
                adapter = new SatisfyListAdapter(getActivity(), satisfyItems);
                xListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            Logger.logMessage(e.toString());
            e.printStackTrace();
        }
    }

    private void updateEmptyView() {
        // Shows exactly one of the two views: the list when it holds at least one item, otherwise
        // the no-data text.
        if (satisfyItems.size() > 0) {
            noData.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets xListView and noData back to null. Callbacks that arrive later must therefore check
        // for null, or be caught in stopRefresh.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        totalPages = 1;
        // The list is cleared and the adapter notified before loading, so old rows disappear at
        // once. Resetting totalPages to 1 allows load-more on page 1 until a response arrives.
        satisfyItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Example: after refresh, page 1 reports a count of 1. currentPage becomes 2, which is
        // greater than 1, so load-more shows the toast and does not send a request.
        if (currentPage <= totalPages) {
            loadData();
        } else {
            ToastUtils.show("已经到底部了");
            stopRefresh();
        }
    }

    /**
     * Stops both the pull-to-refresh header and the load-more footer. Any exception is swallowed,
     * including one from an xListView cleared by unbind.
     */
    public void stopRefresh() {
        try {
            xListView.stopRefresh();
            xListView.stopLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
