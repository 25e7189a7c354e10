/*
 * Hospital-centre home screen built on BaseActivity: a back-button title bar over a panel of entry
 * texts. Each entry records a custom event through AppUtils.trackCustomEvent and opens its own
 * screen; map navigation first goes through a permission request. Banner data is requested from
 * the API server; on code "200" each picture path is prefixed with the server URL and handed to
 * the Banner widget, whose taps open the matching news page. pageState decides what the back key
 * does, and only showHomeView assigns it, always to 0.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.guide.GuideActivity;
import com.lanlerex.ihospital.activity.main.bean.BannerBean;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.BannerImageLoader;
import com.lanlerex.ihospital.util.PermissionHelper;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.lanlerex.ihospital.widget.PercentLinearLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;

/*
* 医院中心
* */
public class HospitalCenterActivity extends BaseActivity {

    private PercentLinearLayout contentLayout;
    private PercentLinearLayout titleBarLayout;
    private View titleBarView;
    private View homeView;

    private LinearLayout backLayout;
    private TextView titleText;
    private TextView symbolText;

    private TextView mapNavText;//地图导航
    private TextView contactText;//联系我们
    private TextView introText;//医院介绍
    private TextView stopVisitingText;//停诊通告
    private TextView guideText;//就诊指南
    private TextView newsText; //医院新闻
    private Banner bannerView;
    private BannerBean bannerData;
    /**
     * Filled by onBannerResponse; the Banner widget is given this same list object.
     */
    List<String> imageUrls;
    private TextView expertsText;
    private TextView departmentsText; // 科室介绍
    /**
     * 0 means the home panel is showing; the back key returns to home when it is 1.
     */
    private int pageState =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before initViews, which then looks up views in the layout from
        // getLayoutId.
        setPageTitle("医院中心");
        initViews();
        // The URL list must exist before loadBanners, because the banner callback clears and fills
        // it.
        initImageList();
        loadBanners();
        // Must follow initViews, since it uses titleBarLayout, backLayout and the other title-bar
        // views found there.
        showHomeView();
    }

    /**
     * Supplies the layout resource to BaseActivity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_center;
    }

    private void initViews()
    {
        contentLayout = (PercentLinearLayout) findViewById(R.id.perLinLayout_hospitalcenter_contentLayout);
        titleBarView = LayoutInflater.from(this).inflate(R.layout.componentview_main_titlebar_back,null);
        // Inflated with no parent; it is attached only when showHomeView adds it to
        // titleBarLayout.
        homeView = LayoutInflater.from(this).inflate(R.layout.componentview_hospital_center,null);
        contentLayout.addView(titleBarView);
        // Found on the whole window only because titleBarView was added to contentLayout just
        // above.
        titleBarLayout = (PercentLinearLayout) findViewById(R.id.titlebar_contentLayout);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
        symbolText = (TextView) findViewById(R.id.titlebar_symboltext);

        contactText = (TextView) homeView.findViewById(R.id.tv_component_hospital_contact);
        introText = (TextView) homeView.findViewById(R.id.tv_component_hospital_introduction);
        mapNavText = (TextView) homeView.findViewById(R.id.tv_component_hospital_mapNevigation);
        newsText = (TextView) homeView.findViewById(R.id.hospital_news);
        departmentsText = (TextView) homeView.findViewById(R.id.tv_departments_introduction);
        expertsText = (TextView) homeView.findViewById(R.id.tv_component_experts);
        guideText = (TextView) homeView.findViewById(R.id.tv_guide_btn); //就诊指南
        stopVisitingText = (TextView) homeView.findViewById(R.id.tv_component_hospital_stopVisiting);//停诊消息
        bannerView = (Banner) homeView.findViewById(R.id.center_banner);
        newsText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Two events are recorded for this entry: one before the news screen starts and
                // one after.
                AppUtils.trackCustomEvent(activity,"医院新闻_内");
                Intent intent = new Intent(HospitalCenterActivity.this,HospitalNewsActivity.class);
                startActivity(intent);
                AppUtils.trackCustomEvent(activity,"医院中心");
            }
        });
        mapNavText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // 检查地图权限
                checkPermissionAndNavigate();
                // The event is recorded right after the permission request is made, whatever its
                // outcome.
                AppUtils.trackCustomEvent(activity, "地图导航");
            }
        });
        departmentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "科室介绍");
                Intent intent = new Intent(HospitalCenterActivity.this,DepartmentIntroductionActivity.class);
                startActivity(intent);
            }
        });

        contactText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "联系我们");
                Intent intent = new Intent(HospitalCenterActivity.this,HospitalIntroductionActivity.class);
                // HospitalIntroductionActivity shows the contact page for type 0 and the
                // introduction page for type 1.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
        introText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "医院介绍");
                Intent intent = new Intent(HospitalCenterActivity.this,HospitalIntroductionActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        expertsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "专家介绍");
                Intent intent = new Intent(HospitalCenterActivity.this,ExpertIntroduceActivity.class);
                startActivity(intent);
            }
        });
        stopVisitingText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "停诊消息");
                Intent intent = new Intent(HospitalCenterActivity.this,TingzhenMessageActivity.class);
                startActivity(intent);
            }
        });
        guideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackCustomEvent(activity, "就诊指南");
                Intent intent = new Intent(HospitalCenterActivity.this,GuideActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 检查地图权限
     */
    private void checkPermissionAndNavigate() {
        // The same request code 5 is checked in the callback; any other code shows a toast instead
        // of opening the map.
        PermissionHelper.requestPermission(this, 5,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        if (requestCode == 5) {
                            openMapNavigation();
                        } else {
                            Toast.makeText(HospitalCenterActivity.this, "需要权限才能开启", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 打开地图导航页面
     */
    private void openMapNavigation() {
        Intent intent = new Intent(HospitalCenterActivity.this, MapNevigationActivity.class);
        startActivity(intent);
    }

    private void showHomeView()
    {
        pageState = 0;
        // Clearing first keeps repeat calls from adding homeView a second time, which would fail
        // since a view with a parent cannot be added again.
        titleBarLayout.removeAllViews();
        titleBarLayout.addView(homeView);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        titleText.setText("医院中心");
        // INVISIBLE rather than GONE keeps the symbol's space in the title bar.
        symbolText.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化轮播图片地址列表
     */
    private void initImageList() {
        imageUrls = new ArrayList<String>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        // A repeat count of 0 means a held back key is handled only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
        {
            switch (pageState)
            {
                case 0:
                {
                    result = super.onKeyDown(keyCode, event);
                }
                break;

                // In state 1 the key is consumed and the home panel is restored instead of leaving
                // the screen.
                case 1:
                {
                    result = true;
                    showHomeView();
                }
                break;

                default:
                {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            }
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * 获取banner数据
     */
    private void loadBanners() {


        String url = HomeApplications.apiServerUrl+"/manager/journalism/bannerlist";
        // The banner list is requested with no parameters.
        HashMap<String, String> params = new HashMap<>();
        RetrofitManager.getInstance().request(url, params, new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only printed; the banner then stays without images.
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Object result) {
                // onNext is expected to receive the raw response as a String.
                String response = (String) result;
                onBannerResponse(response);
            }

            public void onBannerResponse(String response) {
                try {
                    // A parse result that is null or lacks data throws inside this try, and the
                    // catch below swallows it, leaving the banner unset.
                    bannerData = AppUtils.fromJson(response, BannerBean.class);
                    // Cleared before refilling so a repeated response does not duplicate images.
                    imageUrls.clear();
                    if ("200".equals(bannerData.getCode())) {
                        for (int i = 0; i < bannerData.getData().size(); i++) {
                            // Each picture path is appended to the server URL, e.g. a pic_url of
                            // "/img/a.jpg" becomes apiServerUrl + "/img/a.jpg".
                            imageUrls.add(HomeApplications.apiServerUrl+bannerData.getData().get(i).getPic_url());
                        }
                        setupBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupBanner() {
        LinearLayout.LayoutParams layoutpParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // The banner height is a third of AppUtils.getScreenSize(2), e.g. 1080 gives 360.
        layoutpParams.height = AppUtils.getScreenSize(2) / 3;
        bannerView.setLayoutParams(layoutpParams);
        bannerView.setBannerStyle(1);
        bannerView.setImageLoader(new BannerImageLoader());
        bannerView.setImages(imageUrls);
        bannerView.setBannerAnimation(Transformer.DepthPage);
        bannerView.isAutoPlay(true);
        // Slides change every 3000 ms while auto-play is on.
        bannerView.setDelayTime(3000);
        bannerView.setIndicatorGravity(6);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position)
            {
                // position indexes bannerData's list, which lines up with imageUrls because both
                // follow the same loop order.
                AppUtils.openNews(activity, bannerData.getData().get(position).getNew_url(), 2, "新闻详情");
            }
        });
        bannerView.start();

    }
}
