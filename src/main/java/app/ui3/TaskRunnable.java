/*
 * Runs one of three small jobs chosen by type on a target object, with flag as its boolean input.
 * Type 0 blinks an MNPasswordEditText cursor, type 1 queues an ON or OFF signal and processes it,
 * and any other type updates a NetworkCallback's active state.
 */
package app.ui3;

import com.factory.framework.ui.MNPasswordEditText;

import signal.SignalQueue;
import connectivity.NetworkCallback;
import connectivity.StateListener;
import bundle.ComponentBundle;
import threading.ThreadUtils;

public final class TaskRunnable implements Runnable {
    public final int type;
    public boolean flag;
    public final Object target;

    public TaskRunnable(int type, Object obj, boolean flag) {
        this.type = type;
        this.target = obj;
        this.flag = flag;
    }

    public TaskRunnable(MNPasswordEditText editText) {
        this.type = 0;
        this.target = editText;
        this.flag = false;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                MNPasswordEditText mNPasswordEditText = (MNPasswordEditText) obj;
                boolean visible = mNPasswordEditText.cursorVisible;
                mNPasswordEditText.cursorVisible = !visible;
                mNPasswordEditText.invalidate();
                // Reposts itself every 500 ms until flag is set true, which stops blinking after
                // the next toggle.
                if (!this.flag) {
                    mNPasswordEditText.postDelayed(this, 500);
                    return;
                }
                return;
            case 1:
                SignalQueue signalQueue = (SignalQueue) obj;
                boolean on = this.flag;
                // ON when flag is true, OFF otherwise; process runs right after the offer.
                signalQueue.queue.offer(on ? SignalQueue.ON : SignalQueue.OFF);
                signalQueue.process();
                return;
            default:
                NetworkCallback networkCallback = (NetworkCallback) obj;
                boolean newState = this.flag;
                ThreadUtils.checkThread();
                ComponentBundle componentBundle = networkCallback.state;
                boolean oldState = componentBundle.active;
                componentBundle.active = newState;
                // The listener hears only real changes: false to true fires onStateChanged(true),
                // while true to true does nothing.
                if (oldState != newState) {
                    ((StateListener) componentBundle.listener).onStateChanged(newState);
                    return;
                }
                return;
        }
    }
}
