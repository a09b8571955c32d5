/*
 * Guards main-thread-only code by delegating to Glide's main-thread assertion.
 */
package threading;

import com.bumptech.glide.util.Util;

public final class ThreadUtils {
    /** Throws unless called on the main thread (Glide's check). */
    public static void checkThread() {
        Util.assertMainThread();
    }
}
