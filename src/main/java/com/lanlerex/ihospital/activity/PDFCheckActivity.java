/*
 * Shows a PDF report keyed by the "iwsNo" intent extra. When a cached file named after that key
 * plus ".pdf" exists it is shown at once; otherwise the physical-exam-detail endpoint is
 * requested, the Base64 data field of the reply is decoded and saved to the cache under the same
 * name, and that file is shown. A loading indicator covers the request and is hidden on both the
 * reply and an error.
 */
package com.lanlerex.ihospital.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.PersonalCenter.bean.PDFDetailBean;
import com.lanlerex.ihospital.crypto.Base64Codec;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.RetrofitManager;
import com.joanzapata.pdfview.PDFView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class PDFCheckActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.pdfview)
    PDFView pdfview;
    private PDFDetailBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already bound the views, so titleName is set here.
        titleName.setText("体检报告");
        setPageTitle("体检报告");
        loadPdf();
    }

    private void loadPdf() {
        // String concatenation turns a missing extra into "null.pdf", so the lookup still runs
        // without failing.
        if (AppUtils.cacheFileExists(getIntent().getStringExtra("iwsNo") + ".pdf")) {
            Logger.logMessage("file is exits");
            showPdf(AppUtils.getCacheFile(getIntent().getStringExtra("iwsNo") + ".pdf"));
        } else {
            Logger.logMessage("down load file");
            Map<String, String> parms = new HashMap<>();
            parms.put("iwsNo", getIntent().getStringExtra("iwsNo"));
            AppUtils.showLoading(this);
            RetrofitManager.getInstance().request(HomeApplications.wechatServiceUrl + "physical-exam-detail", parms,
                    new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only hides the indicator; the view stays empty and
                            // nothing is cached.
                            AppUtils.hideLoading();
                        }

                        @Override
                        public void onNext(String rs) {
                            onResponse(rs);
                        }

                        public void onResponse(String rs) {
                            AppUtils.hideLoading();
                            Logger.logMessage(rs);
                            detail = AppUtils.fromJson(rs, PDFDetailBean.class);
                            String data = detail.getData();
                            // The file is written under the same name checked above, so the next
                            // visit for this report reads it from the cache instead of downloading
                            // it.
                            File file = AppUtils.saveBytesToCache(Base64Codec.decode(data),
                                    getIntent().getStringExtra("iwsNo") + ".pdf");
                            showPdf(file);
                        }
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_test;
    }

    private void showPdf(File file) {
        pdfview.fromFile(file).defaultPage(1).showMinimap(false).enableSwipe(true).load();
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        // Tapping the back area closes the screen.
        finish();
    }
}
