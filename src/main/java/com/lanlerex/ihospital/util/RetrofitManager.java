/*
 * Posts form-encoded requests through Retrofit and delivers the raw response body as a String to
 * an RxJava Observer on the Android main thread. One lazily built Retrofit instance, using
 * HomeApplications.wechatServiceUrl as its base URL, is shared by all calls, and a new ApiService
 * proxy is created for each request.
 */
package com.lanlerex.ihospital.util;

import com.lanlerex.ihospital.homeApplication.HomeApplications;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitManager {
    public static RetrofitManager instance;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;

    }

    /**
     * Built once on first use, so changing wechatServiceUrl afterwards has no effect on it.
     */
    private static retrofit2.Retrofit retrofit = null;

    private ApiService getApiService() {
        if (retrofit == null) {
            retrofit = new retrofit2.Retrofit.Builder()
                    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                    .baseUrl(HomeApplications.wechatServiceUrl)
                    .build();
        }
        return retrofit.create(ApiService.class);
    }

    public void request(String url, Map params, Observer<String> observer) {
        if (params == null) {
            // A null map is replaced by an empty one, so the form body then has no fields.
            params = new HashMap();
        }
        // The call runs on a new thread and results arrive on the main thread, so the observer may
        // update views. The Subscription is not returned to the caller.
        getApiService().post(url, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
