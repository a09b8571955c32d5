/*
 * Holds the live activity list that ActivityObserver appends to on create and removes from on
 * destroy.
 */
package lifecycle

import android.app.Activity

/** The activities created and not yet destroyed, oldest first. */
class StateTracker {
    val activities = mutableListOf<Activity>()
}
