/*
 * Mirrors activity creation and destruction into StateTracker's shared list: an activity is added
 * on create and removed on destroy, and all other lifecycle events are ignored. Activities created
 * before these callbacks are registered are never added.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps [tracker] up to date with the activities' lifecycles. */
class ActivityObserver(private val tracker: StateTracker) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        tracker.activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removes by equality, so an activity that was never added leaves the list unchanged.
        tracker.activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
