/*
 * Queues on and off markers for a subclass to drain in process().
 */
package signal;

import java.util.ArrayDeque;
import java.util.Queue;

/** Signals on and off, queued and then handled in arrival order by process(). */
public abstract class SignalQueue {
    /**
     * Compared by identity, so only these two instances count as on and off.
     */
    public static final Object ON = new Object();
    public static final Object OFF = new Object();

    public final Queue<Object> queue = new ArrayDeque<>();

    public abstract void process();
}
