/*
 * Runs CacheCleaner.clean on its own thread once started; an IOException from the cleaner is
 * caught, so the thread ends quietly instead of propagating it.
 */
package app.glide;

import constants.ResourceConstants;

import java.io.IOException;

public final class CacheCleanupThread extends Thread {
    public final CacheCleaner cleaner;

    public CacheCleanupThread(CacheCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public final void run() {
        try {
            this.cleaner.clean();
        } catch (IOException e) {
            e.getMessage();
            int level = ResourceConstants.level;
        }
    }
}
