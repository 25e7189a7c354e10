package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the analytics SDK (its service can't be had here): it records the events the app
 * reports, nothing more.
 */
public class StatService {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.isEmpty()) {
            throw new MtaSDkException("no app key");
        }
        events.add("start:" + sdkVersion);
        return true;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        events.add("event:" + eventId);
    }

    public static void trackBeginPage(Context context, String pageName) {
        events.add("begin:" + pageName);
    }

    public static void trackEndPage(Context context, String pageName) {
        events.add("end:" + pageName);
    }
}
