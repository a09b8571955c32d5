/*
 * Runs on the looper it is given and turns three message codes into toasts through ToastHelper;
 * any other what value is ignored, and msg.obj must hold a CharSequence.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 简单异步队列方法实现 */
public final class ToastHandler extends Handler {
    /* 允许传递一个 Looper */
    public ToastHandler(Looper lp) {
        super(lp);
    }

    /* 使用 Handler 接收来自主线程与子线程的消息 用于显示 Toast */
    @Override public final void handleMessage(Message msg) {
        // Code 1365 goes through ToastHelper.show, which skips empty text and swallows failures;
        // codes 1366 and 1367 call the instance directly, so neither of those applies to them.
        if (msg.what == 1365) {
            CharSequence text = (CharSequence) msg.obj;
            ToastHelper.show(msg.arg1, text);
        } else if (msg.what == 1366) {
            CharSequence text = (CharSequence) msg.obj;

            if (ToastHelper.instance == null)
                ToastHelper.instance = ToastHelper.create();

            ToastHelper.instance.showWithDuration(0, text);
        } else if (msg.what == 1367) {
            CharSequence text = (CharSequence) msg.obj;
            int duration = msg.arg1;

            if (ToastHelper.instance == null)
                ToastHelper.instance = ToastHelper.create();

            int saveDuration = ToastHelper.instance.toast.getDuration();

            ToastHelper.instance.showWithDuration(duration, text);
            ToastHelper.instance.toast.setDuration(saveDuration);
        }
    }
}
