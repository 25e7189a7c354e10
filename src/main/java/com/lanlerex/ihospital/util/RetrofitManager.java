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

    private static d.l retrofit = null;

    private ApiService getApiService() {
        if (retrofit == null) {
            retrofit = new d.l.a_2()
                    .a(d.b.a.c_2.a())
                    .a(d.a.a.e.a())
                    .a(HomeApplications.wechatServiceUrl)
                    .a();
        }
        return retrofit.a(ApiService.class);
    }

    public void request(String url, Map params, Observer<String> observer) {
        if (params == null) {
            params = new HashMap();
        }
        getApiService().post(url, params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
