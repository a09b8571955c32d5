package app.lifecycle;

import android.app.Activity;

import app.ui.AppTracker;

import java.util.concurrent.CopyOnWriteArrayList;

/** 存储顶层界面 */
public abstract class ActivityStack {
    public static String tag, title;

    public static AppTracker adapter;

    /* 应用版本、包名与设备 id，由 App 启动时写入 */
    public static String versionName, applicationId, sDid;

    public static String getVersionName() {
        return versionName;
    }

    public static String subtitle;

    /* 存储已恢复且尚未销毁的界面 */
    public static final CopyOnWriteArrayList activities = new CopyOnWriteArrayList();

    /* 已开始的界面数量 */
    public static int startedCount = 0;

    /* 获取最新一个顶部界面 */
    public static Activity getTopActivity() {
        CopyOnWriteArrayList activities = ActivityStack.activities;
        // Returns null when the list is empty; otherwise the activity resumed last.
        return activities.size() > 0 ? (Activity) activities.get(activities.size() - 1) : null;
    }
}
