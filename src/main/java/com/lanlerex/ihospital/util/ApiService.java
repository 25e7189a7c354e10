/*
 * A single Retrofit endpoint that POSTs form fields to a URL given on each call and emits the
 * response body. A relative URL resolves against the base URL, and an absolute one replaces it.
 */
package com.lanlerex.ihospital.util;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

import rx.Observable;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> params);
}
