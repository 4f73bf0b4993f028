package com.yuntian.commom.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: each registers itself when created and leaves when destroyed.
 */
public class ActivityUtils {

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    /**
     * A plain list without locking. Activity lifecycle callbacks arrive on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so the list can change during the loop without
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Finishes every open activity that is not of the given class. */
    public void finishOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class, so a subclass of keep is finished too.
            if (activity.getClass() != keep) {
                activity.finish();
                // Removed right away. A later popActivity for the same activity finds nothing and
                // does nothing.
                activities.remove(activity);
            }
        }
    }
}
