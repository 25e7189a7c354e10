/*
 * Builds the home screen: when the view is created it inflates the layout, binds views through
 * Butter Knife and sends four independent requests to the wechatServiceUrl server, one for banner
 * images and three for the hot department, doctor and news lists. Observer callbacks fill
 * bannerUrls and the three adapter fields. Only the department adapter is attached to the shared
 * recycler right away; the other two are swapped in when their tab is clicked. onViewClicked sends
 * the shortcut tiles to activities, most of them behind a login check, and sends the tab tiles to
 * adjustRecyclerHeight. Bound fields become null in onDestroyView, so callbacks that arrive late
 * have to check them.
 */
package com.lanlerex.ihospital.activity.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseFragment;
import com.lanlerex.ihospital.activity.GuaHao.GuaHaoActivity;
import com.lanlerex.ihospital.activity.MedicationaAssistant.MedicationHelperActivity;
import com.lanlerex.ihospital.activity.Payment.DemandsNoteActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.GuaHaoRecordActivity;
import com.lanlerex.ihospital.activity.PersonalCenter.ReportList.LocalRecordActivity;
import com.lanlerex.ihospital.activity.Treat.CallNumberActivity;
import com.lanlerex.ihospital.activity.askDoctor.FreeAskActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.HospitalCenterActivity;
import com.lanlerex.ihospital.activity.inHospitalService.MyHospitalActivity;
import com.lanlerex.ihospital.activity.main.MoreFunctionActivity;
import com.lanlerex.ihospital.activity.main.adapter.HotDeptAdapter;
import com.lanlerex.ihospital.activity.main.adapter.HotDoctorAdapter;
import com.lanlerex.ihospital.activity.main.adapter.HotNewsAdapter;
import com.lanlerex.ihospital.activity.main.bean.BannerBean;
import com.lanlerex.ihospital.activity.main.bean.HotDeptBean;
import com.lanlerex.ihospital.activity.main.bean.HotDoctorBean;
import com.lanlerex.ihospital.activity.main.bean.HotNewsBean;
import com.lanlerex.ihospital.activity.preHospitalization.PreHospitalizationActivity;
import com.lanlerex.ihospital.activity.pricequery.PriceQueryMainActivity;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.BannerImageLoader;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.util.AppUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 首页
 * 主要的功能包括了各种窗口跳转和banner广告
 */
public class MainFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    Unbinder unbinder;
    /**
     * Image addresses for the banner, rebuilt on each banner response; index i comes from
     * bannerBean.getData().get(i), and the banner click handler relies on that matching order.
     */
    List<String> bannerUrls;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.app_over)
    TextView app_over;

    /**
     * Last parsed banner response, kept so a banner click can look up the news link for the
     * clicked position.
     */
    private BannerBean bannerBean;
    /**
     * Filled by the hot-list responses and null until then; onViewClicked hands whatever is stored
     * here to the recycler when a tab is clicked.
     */
    HotDeptAdapter deptAdapter;
    HotDoctorAdapter doctorAdapter;
    HotNewsAdapter newsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageTitle("首页");
        // Inflated without a parent, so this call does not apply the root's XML layout params
        // against a container.
        View view = LayoutInflater.from(activity).inflate(R.layout.main_fragment_layout, null);

        // Binding has to happen before the load calls, because their callbacks and setupBanner use
        // the bound banner and recycler fields; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initBannerList();
        loadBanner();
        loadHotData();

        // The app_over view opens the expiry dialog on every tap; the dialog decides at that
        // moment whether its button exits the app.
        app_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAppOverDialog();
            }
        });

        return view;
    }

    //软件过期的弹窗
    public void showAppOverDialog() {
        // 创建Dialog并设置样式主题
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog2);
        // The dialog cannot be closed by touching outside it, so its button is the only way out.
        // The content is sized to three quarters of the display width and two thirds of its
        // height; for example, a 1080 by 1920 display gives 810 by 1280.
        dialog.setCanceledOnTouchOutside(false);
        final View inflate = LayoutInflater.from(getActivity())
                .inflate(R.layout.app_over_dialog_layout, null);
        // 获取owner activity窗口宽高信息
        Display defaultDisplay = getActivity().getWindowManager()
                .getDefaultDisplay();
        int width = defaultDisplay.getWidth() * 3 / 4;
        int height = defaultDisplay.getHeight() * 2 / 3;

        dialog.setContentView(inflate, new ViewGroup.LayoutParams(width, height));

        Button button = (Button) dialog.findViewById(R.id.ok);
        TextView message = (TextView) dialog.findViewById(R.id.message);

        // Today's date as zero-padded year-month-day text, so a plain string comparison with
        // another string in the same format orders them the same way as the dates.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        final String nowTime = formatter.format(nowDate);

        // The value from getUserName is compared as a date string and the value from getPassword
        // is shown as the message text; either one may be empty, and the checks below handle that.
        String time = ((HomeApplications) getActivity().getApplication()).getUserName();
        String info = ((HomeApplications) getActivity().getApplication()).getPassword();

        // The message text is replaced only when there is something to show; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(info)) {
            message.setText(info);

            Logger.logMessage(nowTime.compareTo(time) + " " + nowTime + " " + time);
        }
        // When a date string is present and today is on or after it, the button reads 退出APP and
        // finishes the host activity. Otherwise, including when no date is set, the button only
        // closes the dialog.
        if (!TextUtils.isEmpty(time) && nowTime.compareTo(time) >= 0) {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            button.setText("退出APP");
        } else {
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
        dialog.show();

    }

    private void initBannerList() {
        bannerUrls = new ArrayList<>();
    }

    private void setupBanner() {
        // The banner height is one third of the value AppUtils.getScreenSize(2) returns; for
        // example, 1080 gives 360. The cast assumes the banner's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        int screenWidth = AppUtils.getScreenSize(2);
        params.height = screenWidth / 3;
        banner.setLayoutParams(params);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(bannerUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // position indexes bannerBean's data list in the same order that bannerUrls was filled, so
        // each image opens its own news link.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //进入新闻详情页面
                AppUtils.openNews(activity, bannerBean.getData().get(position).getNew_url(), 2, "新闻详情");
            }
        });
        // setupBanner runs only after a response with code 200, so without one the banner is never
        // configured or started.
        banner.start();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadBanner() {
        Map<String, String> params = new HashMap<>();
        // The request sends no parameters; errors are only printed, which leaves the banner
        // unstarted.
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "/manager/banner/list", params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                try {
                    bannerBean = AppUtils.fromJson(response, BannerBean.class);

                    // The list is cleared before the code is checked, so a response other than 200
                    // leaves it empty and skips setupBanner. Any exception from parsing or from
                    // the loop is caught and printed.
                    bannerUrls.clear();

                    if ("200".equals(bannerBean.getCode())) {
                        for (int i = 0; i < bannerBean.getData().size(); i++) {
                            // Each picture path is appended to wechatServiceUrl to build the
                            // address the image loader receives.
                            bannerUrls.add(HomeApplications.wechatServiceUrl + bannerBean.getData().get(i).getPic_url());
                        }

                        setupBanner();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadHotData() {
        loadHotDept();
        loadHotDoctor();
        loadHotNews();
    }

    private void loadHotDept() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "dept");
        // All three hot lists use this one endpoint and differ only in the type parameter. Errors
        // are ignored, which leaves the matching adapter null.
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "/manager/doctor/hotList", params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                HotDeptBean bean = AppUtils.fromJson(response, HotDeptBean.class);
                // The adapter is kept even when the view is gone. The recycler is used only while
                // it is still bound, because the response can arrive after onDestroyView has set
                // it to null.
                deptAdapter = new HotDeptAdapter(activity, bean);
                if (recycler == null) {
                    return;
                }
                // The department tab is the default view: a five-column grid whose height comes
                // from adjustRecyclerHeight(2).
                recycler.setLayoutManager(new GridLayoutManager(activity, 5));
                recycler.setAdapter(deptAdapter);
                adjustRecyclerHeight(2);
            }
        });
    }

    private void loadHotDoctor() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "doctor");
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "/manager/doctor/hotList", params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                HotDoctorBean bean = AppUtils.fromJson(response, HotDoctorBean.class);
                // The adapter is only stored here; it reaches the recycler when the hot_doctor tab
                // is clicked.
                doctorAdapter = new HotDoctorAdapter(activity, bean);
                Logger.logMessage(response);
            }
        });
    }

    private void loadHotNews() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "news");
        RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "/manager/doctor/hotList", params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((String) o);
            }

            public void handleResponse(String response) {
                HotNewsBean bean = AppUtils.fromJson(response, HotNewsBean.class);
                // The adapter is only stored here; it reaches the recycler when the hot_news tab
                // is clicked.
                newsAdapter = new HotNewsAdapter(activity, bean);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the late response callbacks and the posted
        // resize runnable check before touching the recycler.
        unbinder.unbind();
    }

    @OnClick({R.id.paiduijiaohao, R.id.menzhenjiaofei, R.id.zhuyuanfuwu, R.id.yuzhuyuandengji, R.id.wujiachaxun,
            R.id.yongyaozixun, R.id.zaixianxiaobangshou, R.id.yuyueguahao, R.id.wodeyuyue, R.id.chakanbaogao,
            R.id.check_hospital_message, R.id.more_service, R.id.hot_dept, R.id.hot_doctor, R.id.hot_news})
    public void onViewClicked(View view) {
        // intent stays null for the tab ids and for any id without a case, including the recycler,
        // whose clicks also reach this method through the binding class.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.paiduijiaohao:
                AppUtils.trackCustomEvent(activity, "实时叫号");
                intent = new Intent(activity, CallNumberActivity.class);
                break;
            case R.id.menzhenjiaofei:
                AppUtils.trackCustomEvent(activity, "门诊缴费");
                intent = new Intent(activity, DemandsNoteActivity.class);
                intent.putExtra("flag", "0");
                break;
            case R.id.zhuyuanfuwu:
                AppUtils.trackCustomEvent(activity, "住院服务");
                intent = new Intent(activity, MyHospitalActivity.class);
                intent.putExtra("isHaveInfo", true);
                break;
            case R.id.yuzhuyuandengji:
                AppUtils.trackCustomEvent(activity, "住院预登记");
                intent = new Intent(activity, PreHospitalizationActivity.class);
                break;
            case R.id.wujiachaxun:
                AppUtils.trackCustomEvent(activity, "物价查询");
                intent = new Intent(activity, PriceQueryMainActivity.class);
                break;
            case R.id.yongyaozixun:
                AppUtils.trackCustomEvent(activity, "用药助手");
                intent = new Intent(activity, MedicationHelperActivity.class);
                break;
            case R.id.zaixianxiaobangshou:
                AppUtils.trackCustomEvent(activity, "在线小帮手");
                intent = new Intent(activity, FreeAskActivity.class);
                break;
            case R.id.yuyueguahao:
                AppUtils.trackCustomEvent(activity, "预约挂号");
                intent = new Intent(activity, GuaHaoActivity.class);
                break;
            case R.id.wodeyuyue:
                AppUtils.trackCustomEvent(activity, "我的预约");
                intent = new Intent(activity, GuaHaoRecordActivity.class);
                break;
            case R.id.chakanbaogao:
                AppUtils.trackCustomEvent(activity, "我的报告单");
                intent = new Intent(activity, LocalRecordActivity.class);
                break;
            case R.id.check_hospital_message:
                AppUtils.trackCustomEvent(activity, "医院中心");
                intent = new Intent(activity, HospitalCenterActivity.class);
                break;
            case R.id.more_service:
                AppUtils.trackCustomEvent(activity, "更多服务");
                intent = new Intent(activity, MoreFunctionActivity.class);
                break;
            // The tab cases swap the layout manager and adapter in place. If that adapter's
            // response has not arrived, the recycler receives null and adjustRecyclerHeight skips
            // resizing because getAdapter() returns null.
            case R.id.hot_dept:
                recycler.setLayoutManager(new GridLayoutManager(activity, 5));
                recycler.setAdapter(deptAdapter);
                adjustRecyclerHeight(2);
                break;
            case R.id.hot_doctor:
                recycler.setLayoutManager(new LinearLayoutManager(activity));
                recycler.setAdapter(doctorAdapter);
                adjustRecyclerHeight(1);
                break;
            case R.id.hot_news:
                recycler.setLayoutManager(new LinearLayoutManager(activity));
                recycler.setAdapter(newsAdapter);
                adjustRecyclerHeight(1);
                break;
        }

        // These four destinations open without a login check. Every other non-null intent opens
        // only when AppUtils.checkLoginOrRedirect returns true; a null intent, as for the tabs,
        // starts nothing.
        if (view.getId() == R.id.wujiachaxun || view.getId() == R.id.zaixianxiaobangshou
                || view.getId() == R.id.more_service || view.getId() == R.id.check_hospital_message) {
            startActivity(intent);
        } else if (intent != null && AppUtils.checkLoginOrRedirect((activity))) {
            startActivity(intent);
        }
    }

    private void adjustRecyclerHeight(final int type) {
        // The work is posted so it runs after the new adapter and layout manager are in place. It
        // checks recycler again because the view may have been unbound in the meantime.
        recycler.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.trackCustomEvent(activity, "banner点击事件");
                try {
                    if (recycler != null && recycler.getAdapter() != null) {
                        int tableHeight = (int) activity.getResources().getDimension(R.dimen.hot_table_item_height);
                        int count = recycler.getAdapter().getItemCount();
                        ViewGroup.LayoutParams params = recycler.getLayoutParams();
                        // Type 1 is a list capped at four rows and type 2 is a five-column grid;
                        // both add 20 pixels. For example, a grid of 12 items needs 12/5+1 = 3
                        // rows, giving 3 * tableHeight + 20, while 0 items gives just 20. A list
                        // of 6 items is capped at 4 * tableHeight + 20.
                        if (type == 1) {
                            //列表，最多显示4项
                            if (count >= 4) {
                                params.height = tableHeight * 4 + 20;
                            } else {
                                params.height = tableHeight * count + 20;
                            }
                        } else if (type == 2) {
                            //网格，每行5项
                            if (count % 5 == 0) {
                                params.height = tableHeight * (count / 5) + 20;
                            } else {
                                params.height = tableHeight * (count / 5 + 1) + 20;
                            }
                        }
                        recycler.setLayoutParams(params);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
