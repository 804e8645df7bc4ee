/*
 * Static registry of live activities. Every method that touches the set, except initActivities,
 * locks ActivityUtils.class, including the registry fallback in isForeground. Loops that finish
 * activities walk a copy of the set, because the set may change while they run.
 */
package com.tech.zkai.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Registry of the app's live activities (BaseActivity adds and removes them). */
public class ActivityUtils {

    /**
     * A HashSet, so adding the same activity twice keeps one entry; initActivities replaces the
     * whole set.
     */
    private static Set<Activity> activities = new HashSet<>();

    public static void initActivities(Set<Activity> set) {
        activities = set;
    }

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity except MainActivity. */
    public static synchronized void removeExceptMainActivitys() {
        // Walks a copy, because removing from the set it iterates would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the simple name, so any class named MainActivity, in any package, stays
            // open.
            if (!"MainActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public static synchronized void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Empties the set after all finish calls, whether or not onDestroy has removed them yet.
        activities.clear();
    }

    /** Whether a live activity has the simple class name. */
    public static synchronized boolean hasActivity(Context context, String simpleName) {
        for (Activity activity : activities) {
            // Activities that are finishing do not count.
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the top activity of the app's task is className (the registry when that is unknown). */
    @SuppressWarnings("deprecation")
    public static boolean isForeground(Context context, String className) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the top task. A top activity found there gives the final answer, even
            // when it does not match. The registry is used only when no task or top activity is
            // returned, or when the call throws.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return className.equals(tasks.get(0).topActivity.getClassName());
            }
        } catch (Exception e) {
            // fall back to the registry
        }
        synchronized (ActivityUtils.class) {
            for (Activity activity : activities) {
                // Compares the full class name, unlike hasActivity, and answers true for any live
                // match, not only the top one.
                if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
