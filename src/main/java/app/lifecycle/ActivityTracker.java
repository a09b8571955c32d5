package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import constants.ResourceConstants;

import java.util.concurrent.CopyOnWriteArrayList;

/** 跟踪应用生命周期 记录界面并统计已开始的界面数量 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /* 记录恢复的界面 */
    @Override public final void onActivityResumed(Activity activity) {
        // Resume repeats for the same activity; the list keeps one entry each, and an activity
        // already listed moves to the end, so the last entry is the one resumed last.
        CopyOnWriteArrayList activities = ActivityStack.activities;
        activities.remove(activity);
        activities.add(activity);
    }

    /* 以下方法会尝试从列表中移除界面 */
    @Override public final void onActivityDestroyed(Activity activity) {
        // Removing an activity that is not listed leaves the list unchanged.
        ActivityStack.activities.remove(activity);
    }

    @Override public final void onActivityPaused(Activity activity) {}
    @Override public final void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    /* 第一个界面开始时 应用进入前台 */
    @Override public final void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 marks entering the foreground.
        if (++ActivityStack.startedCount == 1) {
            int level = ResourceConstants.level;
            ActivityStack.adapter.getClass();
        }
    }

    /* 最后一个界面停止时 应用进入后台 */
    @Override public final void onActivityStopped(Activity activity) {
        // Only the step from 1 to 0 marks entering the background.
        if (--ActivityStack.startedCount == 0) {
            int level = ResourceConstants.level;
            ActivityStack.adapter.getClass();
        }
    }
}
