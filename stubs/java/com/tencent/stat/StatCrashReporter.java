package com.tencent.stat;

import android.content.Context;

/** Stand-in for the analytics SDK's crash reporter: keeps the switches the app sets, nothing more. */
public class StatCrashReporter {

    private static StatCrashReporter instance;
    private boolean javaCrashHandler;
    private boolean jniNativeCrash;

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
        javaCrashHandler = status;
    }

    public void setJniNativeCrashStatus(boolean status) {
        jniNativeCrash = status;
    }
}
