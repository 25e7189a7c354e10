package com.lanlerex.ihospital.util;

import d.c.v;

import java.util.Map;

import rx.Observable;

public interface ApiService {
    @d.c.e
    @d.c.n
    Observable<String> post(@v String url, @d.c.d_2 Map<String, String> params);
}
