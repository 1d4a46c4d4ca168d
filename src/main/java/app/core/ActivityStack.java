/*
 * Keeps one process-wide stack of activities, with the most recently pushed on top, behind a
 * lazily created singleton, and finishes either all of them or those above a given class.
 */
package app.core;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    public Stack<Activity> activities = new Stack<>();

    public volatile static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Removing first moves an activity already on the stack to the top, so it is never held twice.
     */
    public void push(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void finishAll() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            iterator.next().finish();
        }
        activities.clear();
    }

    /**
     * Pops and finishes from the top until the top activity's class equals cls exactly, so
     * subclasses do not match; if no such activity exists, peek on the emptied stack throws, the
     * exception is swallowed, and every activity has been finished and removed.
     */
    public void finishAboveClass(Class cls) {
        try {
            Activity activity = activities.peek();
            while (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.pop();
                activity = activities.peek();
            }
        } catch (Exception e) {
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
