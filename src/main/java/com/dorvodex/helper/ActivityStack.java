/*
 * Lazily created singleton that records open activities in one static stack so they can be
 * finished from the top or all at once.
 */
package com.dorvodex.helper;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    public static Stack<Activity> activities = new Stack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Matches on local class name, not identity, so every open instance of the same activity class
     * is removed together.
     */
    public void remove(Activity activity) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getLocalClassName().equals(activity.getLocalClassName())) {
                iterator.remove();
            }
        }
    }

    /**
     * Calls finish on the last pushed activity but leaves its entry in the stack until remove is
     * called.
     */
    public void finishTop() {
        int stackSize = activities.size();
        if (activities != null && stackSize > 0) {
            activities.get(stackSize - 1).finish();
        }
    }

    /**
     * Finishes every tracked activity and then empties the stack in one step.
     */
    public void finishAll() {
        Iterator iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            activity.finish();
        }
        activities.clear();
    }
}
