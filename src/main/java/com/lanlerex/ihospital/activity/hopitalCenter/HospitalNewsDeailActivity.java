/*
 * Shows one news item in a WebView and picks its source from the launching intent. With type 1,
 * which is also the default when the extra is absent, NewsDetailTask fetches JSON from newsUrl on
 * a background thread, keeps the value of the last entry of its attrs array as HTML, and renders
 * that string. With any other type, the WebView loads newsUrl directly and the title extra is
 * shown. setupWebView installs a client that runs a script after each page finishes, resizing
 * every img to the body width minus 20 pixels with automatic height.
 */
package com.lanlerex.ihospital.activity.hopitalCenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.http.HttpGetClient;
import com.lanlerex.ihospital.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalNewsDeailActivity extends BaseActivity {

    private WebView webView;
    private String newsUrl;
    private String content;
    private String title = "";
    private LinearLayout backLayout;
    private TextView titleView;
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // readIntent must run after initViews because it writes into titleView. It must run before
        // the branch below because it sets type and newsUrl.
        readIntent();
        setupBackButton();
        setupWebView();

        // For example, an intent with newsUrl and no type extra yields type 1, so the URL is
        // treated as a JSON endpoint rather than as a page to display.
        if (type == 1) {
            new NewsDetailTask().execute(newsUrl);
        } else {
            webView.loadUrl(newsUrl);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_news_deail;
    }


    private void initViews() {
        webView = (WebView) findViewById(R.id.news_deail);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    private void readIntent() {
        newsUrl = getIntent().getStringExtra("newsUrl");
        // The title extra is read only for types other than 1. For type 1, title keeps its initial
        // field value.
        type = getIntent().getIntExtra("type", 1);
        if (type != 1) {
            title = getIntent().getStringExtra("title");
        }
        titleView.setText(title);
    }

    private void setupBackButton() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //配置WebView,使其显示网页
    private void setupWebView() {
        // This client is replaced by the one set at the end of the method, so only the later
        // client's callbacks take effect.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        //使用Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //提高优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置插件支持
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用Web存储
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                //设置图片的最大宽度
                view.loadUrl("javascript:function myFunction(){var width=document.body.clientWidth - 20;var img= document.getElementsByTagName('img');for(var i = 0; i < img.length;i++){img[i].style.width = width+'px';img[i].style.height = 'auto';}}");
                // This call invokes the function defined by the previous load. The two loads run
                // in this order so that myFunction exists when it is called.
                view.loadUrl("javascript:myFunction()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    class NewsDetailTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            AppUtils.showLoading(HospitalNewsDeailActivity.this);
            String json = new HttpGetClient().fetch(HospitalNewsDeailActivity.this, strings[0]);
            System.out.println("item新闻详情的结果"+json);
            // A null response skips parsing and leaves content as it was before the task ran.
            if (json == null) {
                return result;
            }
            try {
                JSONObject items = new JSONObject(json);
                JSONArray array = items.getJSONArray("attrs");

                // Each pass overwrites content, so only the value of the last attrs entry is kept.
                // An empty array leaves content unchanged.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObject = (JSONObject) array.opt(i);
                    content = itemObject.getString("value");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // content is the HTML string gathered in doInBackground. It is rendered as text/html
            // in UTF-8 rather than loaded from a URL.
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
            AppUtils.hideLoading();
        }
    }

}
