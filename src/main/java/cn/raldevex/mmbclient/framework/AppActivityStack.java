/*
 * Keeps a process-wide list of activities in push order, so index 0 is the oldest (root) and the
 * last element is the top. Activities are added through push and leave only through
 * finishActivity, which both finishes and removes them. finishOthers, finishAll and backToMain
 * each call finishActivity in a loop. The stack is created on the first push, so every query also
 * handles a null stack.
 */
package cn.raldevex.mmbclient.framework;

import android.app.Activity;
import android.content.Intent;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.util.LogUtil;

import java.util.Stack;

/**
 * App Activity堆栈
 */
public class AppActivityStack {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static AppActivityStack instance;
    /**
     * Stays null until the first push, which is why every method checks it for null first.
     */
    private Stack<Activity> activityStack;

    private AppActivityStack() {
    }

    public static AppActivityStack getInstance() {
        if (instance == null) {
            instance = new AppActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        LogUtil.logInfoTagged("MmbActivityManager ", "size = " + activityStack.size());
    }

    public Activity getTopActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 0) {
            activity = activityStack.lastElement();
        }
        return activity;
    }

    /**
     * If the activity is not on the stack it is still finished, and remove then changes nothing.
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public Activity getRootActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 0) {
            activity = activityStack.firstElement();
        }
        return activity;
    }

    /**
     * Returns true for a null or empty stack as well as for two or more entries, and false only
     * when exactly one activity is held.
     */
    public boolean hasMultipleActivities() {
        if (activityStack == null || activityStack.size() != 1) {
            return true;
        }
        return false;
    }

    public void finishOthers() {
        // With one or no entries nothing is finished. Otherwise every entry below the top is
        // finished, counting down so removals never shift indices still to be visited. Example:
        // size 4 finishes 2, 1, 0.
        if (activityStack == null || activityStack.size() <= 1) {
            return;
        }
        for (int i = activityStack.size() - 2; i >= 0; --i) {
            finishActivity(activityStack.get(i));
        }
    }

    public void finishAll() {
        if (activityStack != null) {
            // Each pass finishes the current top, which also removes it, so the stack shrinks to
            // empty.
            while (activityStack.size() > 0) {
                Activity activity = getTopActivity();
                if (activity == null) {
                    break;
                }
                finishActivity(activity);
            }
        }
    }

    public void backToMain() {
        if (activityStack != null && activityStack.size() > 0) {
            Activity rootActivity = getRootActivity();
            // The root is kept only when it is a MainActivity. Example: with size 3 and a
            // MainActivity root, the top two are finished; with any other root, all 3 are
            // finished.
            int size = rootActivity instanceof MainActivity ? activityStack.size() - 1 : activityStack.size();
            if (size > 0) {
                while (size > 0) {
                    Activity activity = getTopActivity();
                    if (activity == null) {
                        break;
                    }
                    finishActivity(activity);
                    --size;
                }
            }
            // At this point the loop has already finished the non-MainActivity root, and it serves
            // only as the context that starts a fresh MainActivity with is_from_splash set.
            if (!(rootActivity instanceof MainActivity)) {
                Intent intent = new Intent(rootActivity, MainActivity.class);
                intent.putExtra("is_from_splash", true);
                rootActivity.startActivity(intent);
            }
        }
    }

    /**
     * Returns the entry just below the top, or null when fewer than two activities are held.
     */
    public Activity getPreviousActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 1) {
            activity = activityStack.get(activityStack.size() - 2);
        }
        return activity;
    }

}
