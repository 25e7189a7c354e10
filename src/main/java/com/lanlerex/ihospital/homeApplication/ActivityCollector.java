/*
 * Keeps one process-wide list of activities in a lazily created instance so they can be finished
 * together. Activities join through addActivity; finishAllActivities finishes them but keeps the
 * entries, while finishAndClearActivities also empties the list.
 */
package com.lanlerex.ihospital.homeApplication;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityCollector {
    private static ActivityCollector instance;
    private List<Activity> allActivities;
    private List<Activity> activityList;
    private List<Activity> pendingActivities;

    private ActivityCollector() {
        allActivities = new LinkedList<>();
        activityList = new LinkedList<>();
        pendingActivities = new LinkedList<>();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void finishAllActivities() {
        try {
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishAndClearActivities() {
        try {
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.finish();
                }
            }
            // Runs only after the loop, so iteration is not disturbed; if finish throws, the catch
            // skips this and every entry remains.
            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有activities
    public List<Activity> getActivities() {
        // Returns the live list, so caller changes alter what both finish methods iterate.
        return this.activityList;
    }
}
