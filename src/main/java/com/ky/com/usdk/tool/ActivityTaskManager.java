package com.ky.com.usdk.tool;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's open activities by name. removeActivity only drops the entry: the callers finish the
 * activity themselves.
 */
public class ActivityTaskManager {
    private static final ActivityTaskManager instance = new ActivityTaskManager();
    private final Map<String, Activity> activities = new HashMap<String, Activity>();

    public static ActivityTaskManager getInstance() {
        return instance;
    }

    public void putActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public void removeActivity(String name) {
        activities.remove(name);
    }
}
