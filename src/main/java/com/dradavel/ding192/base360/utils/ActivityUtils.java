/*
 * Lazily created singleton that keeps a list of open activities. Screens register with
 * addActivity, and killActivity or killAllActivity drop them from the list and finish them. The
 * list holds strong references, so an activity stays reachable until it is removed.
 */
package com.dradavel.ding192.base360.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理类: 记录打开的界面, 可以关闭单个或全部
 */
public class ActivityUtils {

    private static ActivityUtils sInstance;

    private List<Activity> mActivityList = new ArrayList<>();

    private ActivityUtils() {
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized ActivityUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityUtils();
        }
        return sInstance;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        // Null and already-listed activities are ignored, so the list never holds duplicates.
        if (activity != null && !mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void killActivity(Activity activity) {
        if (activity != null) {
            mActivityList.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有记录的Activity
     */
    public void killAllActivity() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Entries that were already finishing, skipped above, are dropped too.
        mActivityList.clear();
    }
}
