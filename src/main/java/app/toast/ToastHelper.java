/*
 * Shows toasts through one shared instance created on first use from appContext, which must be set
 * first; off the main thread, showInApp posts a message to the main-looper handler. Each display
 * goes through showWithDuration, which drops a repeat of the last text within two seconds and
 * builds a fresh Toast every time.
 */
package app.toast;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import appcontext.AppContextHolder;
import constants.ResourceConstants;
import app.core.SharedHelper;

import com.fenbefen.mx.App;

import java.util.HashMap;
import java.util.List;

/** Toast 帮助类 **/
public final class ToastHelper {
    /* 创建 Toast 所用的应用对象 */
    public static App appContext;

    /* 实例 */
    public static ToastHelper instance;

    /* 创建全局静态异步队列 以便从子线程切换到主线程显示 */
    public static final ToastHandler handler = new ToastHandler(Looper.getMainLooper());

    /* 这个东西才是真正的 Toast */
    public Toast toast;

    /* 记录文本最近一次显示的时间 */
    public HashMap lastShown;

    /* 创建 Toast 实例 */
    public static ToastHelper create() {
        ToastHelper helper = new ToastHelper();
        helper.toast = null;

        // Fails before any Toast exists when appContext is unset; through show the exception is
        // swallowed, so no toast appears and instance stays null.
        if (appContext == null)
            throw new RuntimeException("Showner not been activated. You must call 'doEnable(Context c)' method before");

        helper.lastShown = new HashMap();

        helper.createToast();
        return helper;
    }

    /* 显示提醒 */
    public static void show(int duration, CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        try {
            if (instance == null)
                instance = create();

            // showWithDuration replaces toast, so the saved duration is written back onto
            // whichever Toast is current afterwards.
            int saveDuration = instance.toast.getDuration();

            instance.showWithDuration(duration, text);
            instance.toast.setDuration(saveDuration);
        } catch (Throwable e) {
            SharedHelper.getInstance().getClass();
            int level = ResourceConstants.level;
        }
    }

    /* 显示短时提醒 */
    public static void show(CharSequence text) {
        show(Toast.LENGTH_SHORT, text);
    }

    /* 仅在应用处于前台时显示 Toast */
    public static void showInApp(String text) {
        if (AppContextHolder.context == null) return;
        try {
            android.app.ActivityManager activityManager =
                (android.app.ActivityManager) AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<android.app.ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();

            // A null process list, no foreground entry for this pid, or any exception each end the
            // call with no toast.
            if (runningProcesses == null)
                return;

            // 查找处于前台的当前进程
            int myPid = android.os.Process.myPid();
            boolean foreground = false;
            for (android.app.ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                if (process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pid == myPid) {
                    foreground = true;
                    break;
                }
            }
            if (!foreground)
                return;

        } catch (Exception e) {
            return;
        }

        SharedHelper.getInstance().getClass();
        int level = ResourceConstants.level;

        // 判断当前是否是主线程
        if (Looper.myLooper() == Looper.getMainLooper())
            ToastHelper.show(Toast.LENGTH_SHORT, text);
        else {
            // 将结果传递给主线程
            Message message = Message.obtain();
            // Code 1365 makes ToastHandler call show on the main looper with arg1 as the duration.
            message.what = 1365;
            message.obj = text;
            message.arg1 = Toast.LENGTH_SHORT;
            ToastHelper.handler.sendMessage(message);
        }
    }

    // Toast 实例化方法
    public final void createToast() {
        toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, -1, 0);
    }

    // 实制显示方法 自定义持续时间
    public final void showWithDuration(int duration, CharSequence text) {
        HashMap shownAt = lastShown;

        long lastTime = 0;

        // lastShown is cleared before each put, so it holds at most the last text shown: "A" at 0
        // ms then "A" at 1500 ms is dropped, and "A" again at 2500 ms shows; "A", "B", "A" sent
        // 500 ms apart all show. Keys match by equals, so equal Strings count as the same text.
        if(shownAt.containsKey(text))
            lastTime = (long)shownAt.get(text);

        // 两秒内已经显示过的文本 不再显示
        if (lastTime != 0) {
            double b = (double) (System.currentTimeMillis() - lastTime);
            if (b < 2E3)
                return;
        }

        // Cancelling and rebuilding removes the previous toast at once instead of queuing behind
        // it.
        toast.cancel();
        createToast();
        toast.setText(text);

        // 超过 9 个字符的文本使用长时显示
        if (text != null && text.length() > 9 && duration == 0)
            toast.setDuration(Toast.LENGTH_LONG);
        else toast.setDuration(duration);

        toast.show();
        shownAt.clear();
        shownAt.put(text, System.currentTimeMillis());
    }
}
