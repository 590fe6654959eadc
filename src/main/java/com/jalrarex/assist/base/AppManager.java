/*
 * A process-wide singleton list of activities that finishAllActivity ends together.
 */
package com.jalrarex.assist.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 一组界面的栈: 流程中的界面加入, 流程结束时一并关闭.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new LinkedList<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        // Activities already finishing are skipped, and the list is then emptied so it keeps no
        // references to them.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
