/*
 * Robolectric calls onSetupApplicationState while it sets up each test's application state. This
 * plugin writes two static fields through reflection: UserInfoCache's cached instance goes back to
 * null, and butterknife's DebouncingOnClickListener switch goes back to enabled. Without this, the
 * cached user and a disabled click switch would carry over from one test into the next.
 */
package com.lanlerex.ihospital;

import com.lanlerex.ihospital.userinfo.UserInfoCache;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Each test stands for a fresh start of the app's process: the app's singletons that hold on to
 * the previous test's application (the cached user) and butterknife's one-click-per-frame switch
 * start over, as they would in a new process. Registered in META-INF/services.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        reset(UserInfoCache.class, "instance", null);
        // A click sets this switch to false until a posted runnable sets it true again. If a test
        // ends before that runnable runs, every click in the next test would be ignored.
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Works for private static fields as well. A missing field or refused access becomes
     * IllegalStateException, so setup fails instead of running a test on stale state.
     */
    private static void reset(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
