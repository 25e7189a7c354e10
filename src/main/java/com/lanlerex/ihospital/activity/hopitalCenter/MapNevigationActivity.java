/*
 * Shows the hospital navigation map in a WebView once the device's position is known. onCreate
 * registers with EventBus, and initLocation starts a single high-accuracy request through the AMap
 * location client while a progress bar stands in for the WebView. On a result, the listener either
 * stores longitude and latitude and calls loadMap, which shows the WebView and loads the map page
 * with lat and lon parameters, or hides the progress bar and shows a toast chosen by error code.
 * onDestroy unregisters from EventBus and releases the client, and an EventBus string equal to
 * ExtraKeys.exitKey closes the screen.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.homeApplication.HomeApplications;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能： 地图导航
 */
public class MapNevigationActivity extends Activity {

    private WebView webView;
    public ProgressBar progressBar;


    private double longitude;
    private double latitude;
    private LinearLayout backLayout;




    private boolean locating = true;
    public AMapLocationClient locationClient = null;
    /**
     * Runs on each location callback. A null location is ignored, which leaves the progress bar
     * visible.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only error code 0 takes the success path, and only then are coordinates stored
                // and the map page loaded.
                if (amapLocation.getErrorCode() == 0) {
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();

                    loadMap();

                } else {
                    Log.i("AmapError", "location Error,ErrCode:"
                            + amapLocation.getErrorCode() + ",errInfo:"
                            + amapLocation.getErrorInfo());

                    // Hides the spinner on failure. The WebView stays hidden because loadMap is
                    // not called.
                    progressBar.setVisibility(View.GONE);

                    // Maps each error code to a toast message. Codes 1, 6, 7, 12 and 15, and any
                    // code outside 1 to 16, leave the message empty.
                    switch (amapLocation.getErrorCode()) {
                        case 1:
                            errorMessage = "";
                            break;
                        case 2:
                            errorMessage = "定位失败,由于仅扫描到单个wifi,且没有基站信息,请重新尝试.";
                            break;
                        case 3:
                            errorMessage = "请对所连接网络进行全面检查,请求可能被篡改.";
                            break;
                        case 4:
                            errorMessage = "请求服务器过程中的异常,多为网络情况差,链路不通导致,请检查设备网络是否通畅.";
                            break;
                        case 5:
                            errorMessage = "您可以稍后再试，或检查网络链路是否存在异常";
                            break;
                        case 6:
                            errorMessage = "";
                            break;
                        case 7:
                            errorMessage = "";
                            break;
                        case 8:
                            errorMessage = "Android exception常规错误";
                            break;
                        case 9:
                            errorMessage = "定位初始化时出现异常,请重新启动定位";
                            break;
                        case 10:
                            errorMessage = "定位客户端启动失败,请检查AndroidManifest.xml文件是否配置了APSService定位服务";
                            break;
                        case 11:
                            errorMessage = "请检查是否安装SIM卡，设备很有可能连入了伪基站网络";
                            break;
                        case 12:
                            errorMessage = "";
                            break;
                        case 13:
                            errorMessage = "建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡";
                            break;
                        case 14:
                            errorMessage = "GPS 定位失败，由于设备当前 GPS 状态差,建议持设备到相对开阔的露天场所再次尝试";
                            break;
                        case 15:
                            errorMessage = "";
                            break;
                        case 16:
                            errorMessage = "当前POI检索条件、行政区划检索条件下，无可用地理围栏";
                            break;
                        default:
                            errorMessage = "";
                            break;
                    }
                    Toast.makeText(MapNevigationActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Written by the listener just before its toast, so it holds the text of the most recent
     * failure.
     */
    private String errorMessage = "";


    public AMapLocationClientOption locationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_navigate);

        EventBus.getDefault().register(this);
        initLocation();
    }

    private void initLocation() {
        // initLocation also finds the views, so progressBar and webView exist before startLocation
        // can trigger the listener.
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //其余定位参数
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);

        locationOption.setInterval(1000);

        locationOption.setNeedAddress(false);
        locationOption.setMockEnable(false);
        // 20*1000 sets a network timeout of 20000 ms for the location request.
        locationOption.setHttpTimeOut(20*1000);

        locationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // Starts the asynchronous request, and results arrive in locationListener.
        locationClient.startLocation();


        // Until a result arrives, the spinner is shown in place of the WebView.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Called from the listener after latitude and longitude have been set, so the query string
     * carries the fresh fix.
     */
    private void loadMap() {
        final WebSettings webSettings  = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }
        });

        // Swaps the spinner for the WebView before the page starts loading.
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        // For example, latitude 30.5 and longitude 114.3 give a URL ending in ?lat=30.5&lon=114.3.
        // Latitude comes first, and both are printed by Java's default double-to-string
        // conversion.
        webView.loadUrl(HomeApplications.hospitalMapDetailUrl + "?lat=" + latitude + "&lon=" + longitude);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the activity stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);

        // stopLocation is called only while the client is running, and onDestroy then releases the
        // client in either case.
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        locationClient.onDestroy();
    }

    /**
     * Called on the main thread for every posted String event. Only the exit key finishes this
     * activity, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(String message){
        if (message.equals(ExtraKeys.exitKey)) {
            finish();
        }
    }
}
